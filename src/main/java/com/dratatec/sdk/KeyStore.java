/*
 * Wraps a native key store, held as a long handle, that keeps named certificates and named
 * encryption-key strings, can be saved to or loaded from passphrase-encrypted bytes or files, and
 * returns Cipher objects for a stored key. Each public operation checks its object arguments for
 * null in Java and then passes the handle to AvianJNI. The declared checked exceptions can only
 * arise in that native call, since the Java bodies throw nothing else.
 */
package com.dratatec.sdk;

import java.io.IOException;

public class KeyStore {
    /**
     * Native handle, where 0 means none; transient, so field-based serializers skip it.
     */
    private transient long that;
    /**
     * Ownership flag passed to the native delete together with the handle, and cleared together
     * with it.
     */
    private transient boolean owning;

    /**
     * Lets other classes in the package pass a wrapper's handle to native calls; a null wrapper
     * yields 0.
     */
    static long getThat(KeyStore instance) {
        return (instance == null) ? 0 : instance.that;
    }

    /**
     * Reverse of getThat: a 0 handle becomes null rather than a wrapper, so native lookups that
     * return 0 reach callers as null.
     */
    static KeyStore fromThat(long that, boolean owning) {
        return (that == 0) ? null : new KeyStore(that, owning);
    }

    protected void finalize() {
        delete();
    }

    /**
     * Synchronized so two callers, or a caller and the finalizer, cannot both free the handle;
     * zeroing it afterwards makes later calls do nothing.
     */
    public synchronized void delete() {
        if (that != 0) {
            AvianJNI.KeyStore_delete(that, owning);
            that = 0;
            owning = false;
        }
    }

    /**
     * Takes over the handle and ownership from another wrapper and clears the source, so only one
     * of the two frees the native store.
     */
    protected KeyStore(KeyStore originalInstance) {
        this.that = originalInstance.that;
        this.owning = originalInstance.owning;
        originalInstance.that = 0;
        originalInstance.owning = false;
    }

    KeyStore(long that, boolean owning) {
        this.that = that;
        this.owning = owning;
    }

    /**
     * Creates a new native store that this wrapper owns and frees in delete.
     */
    public KeyStore() {
        this(AvianJNI.KeyStore_new(), true);
    }

    public long getCertificateCount() {
        return AvianJNI.KeyStore_certificateCount_get(that);
    }

    public String[] getCertificateNames() {
        return AvianJNI.KeyStore_certificateNames_get(that);
    }

    public long getEncryptionKeyCount() {
        return AvianJNI.KeyStore_encryptionKeyCount_get(that);
    }

    public String[] getEncryptionKeyNames() {
        return AvianJNI.KeyStore_encryptionKeyNames_get(that);
    }

    /**
     * encryptedData is checked before passphrase, and both checks run before the native call, so a
     * null in either throws NullPointerException without touching the store.
     */
    public void loadFromEncryptedData(byte[] encryptedData, String passphrase) throws EncryptionException {
        if (encryptedData == null)
            throw new NullPointerException("encryptedData cannot be null");
        if (passphrase == null)
            throw new NullPointerException("passphrase cannot be null");
        AvianJNI.KeyStore_loadFromEncryptedData(that, encryptedData, passphrase);
    }

    public byte[] saveAsEncryptedData(String passphrase) throws InvalidKeyException {
        if (passphrase == null)
            throw new NullPointerException("passphrase cannot be null");
        return AvianJNI.KeyStore_saveAsEncryptedData(that, passphrase);
    }

    public void loadFromEncryptedFile(String path, String passphrase) throws EncryptionException, IOException {
        if (path == null)
            throw new NullPointerException("path cannot be null");
        if (passphrase == null)
            throw new NullPointerException("passphrase cannot be null");
        AvianJNI.KeyStore_loadFromEncryptedFile(that, path, passphrase);
    }

    public void saveAsEncryptedFile(String path, String passphrase) throws IOException, InvalidKeyException {
        if (path == null)
            throw new NullPointerException("path cannot be null");
        if (passphrase == null)
            throw new NullPointerException("passphrase cannot be null");
        AvianJNI.KeyStore_saveAsEncryptedFile(that, path, passphrase);
    }

    public void putCertificate(String name, Certificate certificate) {
        if (certificate == null)
            throw new NullPointerException("certificate cannot be null");
        if (name == null)
            throw new NullPointerException("name cannot be null");
        // The Java parameters are name then certificate, but the native call takes the certificate
        // handle before the name.
        AvianJNI.KeyStore_putCertificate(that, Certificate.getThat(certificate), name);
    }

    public boolean hasCertificate(String name) {
        if (name == null)
            throw new NullPointerException("name cannot be null");
        return AvianJNI.KeyStore_hasCertificate(that, name);
    }

    public Certificate getCertificate(String name) {
        if (name == null)
            throw new NullPointerException("name cannot be null");
        // The result is wrapped as owning, so the Certificate's own delete frees that native
        // object; a 0 from the native lookup comes back as null.
        return Certificate.fromThat(AvianJNI.KeyStore_getCertificate(that, name), true);
    }

    public void removeCertificate(String name) {
        if (name == null)
            throw new NullPointerException("name cannot be null");
        AvianJNI.KeyStore_removeCertificate(that, name);
    }

    public void clearCertificates() {
        AvianJNI.KeyStore_clearCertificates(that);
    }

    public void putEncryptionKey(String name, String encryptionKey) {
        if (encryptionKey == null)
            throw new NullPointerException("encryptionKey cannot be null");
        if (name == null)
            throw new NullPointerException("name cannot be null");
        AvianJNI.KeyStore_putEncryptionKey(that, name, encryptionKey);
    }

    public boolean hasEncryptionKey(String name) {
        if (name == null)
            throw new NullPointerException("name cannot be null");
        return AvianJNI.KeyStore_hasEncryptionKey(that, name);
    }

    public String getEncryptionKey(String name) {
        if (name == null)
            throw new NullPointerException("name cannot be null");
        return AvianJNI.KeyStore_getEncryptionKey(that, name);
    }

    /**
     * Declares EntropyException, unlike the overload that takes a caller-given nonce; both wrap
     * the native result as an owning Cipher, or return null for a 0 handle.
     */
    public Cipher getCipher(String name) throws EntropyException {
        if (name == null)
            throw new NullPointerException("name cannot be null");
        return Cipher.fromThat(AvianJNI.KeyStore_getCipher(that, name), true);
    }

    public Cipher getCipher(String name, String nonce) {
        if (name == null)
            throw new NullPointerException("name cannot be null");
        if (nonce == null)
            throw new NullPointerException("nonce cannot be null");
        return Cipher.fromThat(AvianJNI.KeyStore_getCipher_1(that, name, nonce), true);
    }

    public void removeEncryptionKey(String name) {
        if (name == null)
            throw new NullPointerException("name cannot be null");
        AvianJNI.KeyStore_removeEncryptionKey(that, name);
    }

    public void clearEncryptionKeys() {
        AvianJNI.KeyStore_clearEncryptionKeys(that);
    }
}
