/*
 * Wraps a native certificate object, held as a long handle plus an ownership flag, and passes that
 * handle to an AvianJNI call in every instance getter, setter, conversion and crypto method. Each
 * static from* factory null-checks its arguments in Java, calls a native constructor and wraps the
 * result through fromThat, so a zero handle comes back as null instead of an object. delete
 * releases the handle at most once and zeroes it, and finalize calls it for objects the caller
 * never released. After that, the other methods still run but pass handle 0. The package-private
 * getThat and fromThat pair converts between wrappers and raw handles, and Cipher uses the same
 * scheme.
 */
package com.dratatec.sdk;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class Certificate {
  /**
   * Gives 0 for null, the same value fromThat treats as no object, so a missing Certificate
   * reaches native code as a zero handle; isSignedBy relies on this for its issuer.
   */
  static long getThat(Certificate value) {
    return value == null ? 0 : value.that;
  }
  
  /**
   * Returns null when the native side returned 0. The owning flag is stored and later handed to
   * AvianJNI.Certificate_delete; every factory in this class passes true for the handle it just
   * created.
   */
  static Certificate fromThat(long that, boolean owning) {
    return that == 0 ? null : new Certificate(that, owning);
  }
  
  /**
   * Fallback release for wrappers nobody deleted. Because delete zeroes the handle, an explicit
   * delete followed by finalization does nothing the second time.
   */
  @SuppressWarnings("deprecation")
  @Override
  protected void finalize() {
    delete();
  }
  
  /**
   * Synchronized so two threads, or a thread and the finalizer, cannot both see a nonzero handle
   * and release it twice. Clearing that and owning afterwards makes any later call a no-op.
   */
  public synchronized void delete() {
    if (that != 0) {
      AvianJNI.Certificate_delete(that, owning);
      that = 0;
      owning = false;
    }
  }
  
  /**
   * Takes over another wrapper's handle and ownership, then clears both on the source, so only
   * this object will release the handle and the source's delete and finalize do nothing.
   */
  protected Certificate(Certificate other) {
    that = other.that;
    owning = other.owning;
    
    other.that = 0;
    other.owning = false;
  }
  
  /**
   * Native handle. 0 means there is no native object, either because none was set or because
   * delete already ran. It is marked transient so Java serialization leaves it out.
   */
  private transient long that;
  /**
   * Decides only the flag value that delete passes to AvianJNI.Certificate_delete. It is reset to
   * false together with the handle.
   */
  private transient boolean owning;
  
  Certificate(long that, boolean owning) {
    this.that = that;
    this.owning = owning;
  }
  
  /**
   * Owns the object returned by AvianJNI.Certificate_new. This constructor does not go through
   * fromThat, so a zero handle gives a wrapper whose handle is 0 rather than a null result.
   */
  public Certificate() {
    this(AvianJNI.Certificate_new(), true);
  }
  
  /**
   * Only the array is null-checked. The array and length go to native code together, and a zero
   * handle comes back as null.
   */
  public static Certificate fromSeed(byte[] seed, int length)
      throws EntropyException, InvalidDataException {
    if (seed == null) throw new NullPointerException("seed cannot be null");
    
    
    return fromThat(AvianJNI.Certificate_fromSeed(seed, length), true);
  }
  
  /**
   * The Java body can throw only NullPointerException, so the declared EntropyException and
   * InvalidDataException can come only from the native call. Of the two, EntropyException is
   * unchecked.
   */
  public static Certificate fromEncodedCSR(String encodedCSR)
      throws EntropyException, InvalidDataException {
    if (encodedCSR == null) {
      throw new NullPointerException("encodedCSR cannot be null");
    }
    
    
    return fromThat(AvianJNI.Certificate_fromEncodedCSR(encodedCSR), true);
  }
  
  public static Certificate fromBinaryCSR(byte[] binaryCSR)
      throws EntropyException, InvalidDataException {
    if (binaryCSR == null) {
      throw new NullPointerException("binaryCSR cannot be null");
    }
    
    
    return fromThat(AvianJNI.Certificate_fromBinaryCSR(binaryCSR), true);
  }
  
  public static Certificate fromEncodedPrivkey(String encodedPrivkey)
      throws EntropyException, InvalidDataException {
    if (encodedPrivkey == null) {
      throw new NullPointerException("encodedPrivkey cannot be null");
    }
    
    
    return fromThat(AvianJNI.Certificate_fromEncodedPrivkey(encodedPrivkey), true);
  }
  
  /**
   * The passphrase form calls the _1 native entry, and the one-argument form uses a separate entry
   * without a passphrase. The checks run in order, so encodedPrivkey is reported first if both
   * arguments are null.
   */
  public static Certificate fromEncodedPrivkey(String encodedPrivkey, String passphrase)
      throws EntropyException, InvalidDataException {
    if (encodedPrivkey == null) {
      throw new NullPointerException("encodedPrivkey cannot be null");
    }
    if (passphrase == null) throw new NullPointerException("passphrase cannot be null");
    
    
    return fromThat(AvianJNI.Certificate_fromEncodedPrivkey_1(encodedPrivkey, passphrase), true);
  }
  
  public static Certificate fromBinaryPrivkey(byte[] binaryPrivkey)
      throws EntropyException, InvalidDataException {
    if (binaryPrivkey == null) {
      throw new NullPointerException("binaryPrivkey cannot be null");
    }
    
    
    return fromThat(AvianJNI.Certificate_fromBinaryPrivkey(binaryPrivkey), true);
  }
  
  public static Certificate fromBinaryPrivkey(byte[] binaryPrivkey, String passphrase)
      throws EntropyException, InvalidDataException {
    if (binaryPrivkey == null) {
      throw new NullPointerException("binaryPrivkey cannot be null");
    }
    if (passphrase == null) throw new NullPointerException("passphrase cannot be null");
    
    
    return fromThat(AvianJNI.Certificate_fromBinaryPrivkey_1(binaryPrivkey, passphrase), true);
  }
  
  public static Certificate fromEncodedCert(String encodedCert)
      throws EntropyException, InvalidDataException {
    if (encodedCert == null) {
      throw new NullPointerException("encodedCert cannot be null");
    }
    
    
    return fromThat(AvianJNI.Certificate_fromEncodedCert(encodedCert), true);
  }
  
  /**
   * Loads a certificate and a private key in a single native call, so both strings must be
   * non-null before anything reaches native code.
   */
  public static Certificate fromEncodedCert(String encodedCert, String encodedPrivkey)
      throws EntropyException, InvalidDataException {
    if (encodedCert == null) {
      throw new NullPointerException("encodedCert cannot be null");
    }
    if (encodedPrivkey == null) {
      throw new NullPointerException("encodedPrivkey cannot be null");
    }
    
    
    return fromThat(AvianJNI.Certificate_fromEncodedCert_1(encodedCert, encodedPrivkey), true);
  }
  
  /**
   * Routes to the _2 entry. The arguments are checked in the order given, so with encodedCert and
   * passphrase both null the encodedCert error is the one thrown.
   */
  public static Certificate fromEncodedCert(
      String encodedCert,
      String encodedPrivkey,
      String passphrase)
      throws EntropyException, InvalidDataException {
    if (encodedCert == null) {
      throw new NullPointerException("encodedCert cannot be null");
    }
    if (encodedPrivkey == null) {
      throw new NullPointerException("encodedPrivkey cannot be null");
    }
    if (passphrase == null) throw new NullPointerException("passphrase cannot be null");
    
    
    return fromThat(AvianJNI.Certificate_fromEncodedCert_2(
        encodedCert,
        encodedPrivkey,
        passphrase), true);
  }
  
  public static Certificate fromBinaryCert(byte[] binaryCert)
      throws EntropyException, InvalidDataException {
    if (binaryCert == null) {
      throw new NullPointerException("binaryCert cannot be null");
    }
    
    
    return fromThat(AvianJNI.Certificate_fromBinaryCert(binaryCert), true);
  }
  
  public static Certificate fromBinaryCert(byte[] binaryCert, byte[] binaryPrivkey)
      throws EntropyException, InvalidDataException {
    if (binaryCert == null) {
      throw new NullPointerException("binaryCert cannot be null");
    }
    if (binaryPrivkey == null) {
      throw new NullPointerException("binaryPrivkey cannot be null");
    }
    
    
    return fromThat(AvianJNI.Certificate_fromBinaryCert_1(binaryCert, binaryPrivkey), true);
  }
  
  /**
   * Binary counterpart of the three-string fromEncodedCert. The certificate and key are byte
   * arrays, but the passphrase stays a String.
   */
  public static Certificate fromBinaryCert(
      byte[] binaryCert,
      byte[] binaryPrivkey,
      String passphrase)
      throws EntropyException, InvalidDataException {
    if (binaryCert == null) {
      throw new NullPointerException("binaryCert cannot be null");
    }
    if (binaryPrivkey == null) {
      throw new NullPointerException("binaryPrivkey cannot be null");
    }
    if (passphrase == null) throw new NullPointerException("passphrase cannot be null");
    
    
    return fromThat(AvianJNI.Certificate_fromBinaryCert_2(
        binaryCert,
        binaryPrivkey,
        passphrase), true);
  }
  
  public static Certificate fromEncodedBundle(String encodedBundle)
      throws EntropyException, InvalidDataException {
    if (encodedBundle == null) {
      throw new NullPointerException("encodedBundle cannot be null");
    }
    
    
    return fromThat(AvianJNI.Certificate_fromEncodedBundle(encodedBundle), true);
  }
  
  /**
   * Uses the _1 entry with a passphrase. The one-argument form above sends only the bundle text.
   */
  public static Certificate fromEncodedBundle(String encodedBundle, String passphrase)
      throws EntropyException, InvalidDataException {
    if (encodedBundle == null) {
      throw new NullPointerException("encodedBundle cannot be null");
    }
    if (passphrase == null) throw new NullPointerException("passphrase cannot be null");
    
    
    return fromThat(AvianJNI.Certificate_fromEncodedBundle_1(encodedBundle, passphrase), true);
  }
  
  /**
   * When you're trying to get the globally unique ID of this certificate.
   */
  public String getKeyId() {
    return AvianJNI.Certificate_keyId_get(that);
  }
  
  /**
   * When you're trying to get the globally unique ID of the certificate
   * that was used to sign this certificate.
   */
  public String getSigningKeyId() {
    return AvianJNI.Certificate_signingKeyId_get(that);
  }
  
  /**
   * Like the other can* and is* getters, this reads the flag from the native object on every call.
   * Nothing is cached in Java.
   */
  public boolean canSignCertificates() {
    return AvianJNI.Certificate_canSignCertificates_get(that);
  }
  
  public boolean canSignMessages() {
    return AvianJNI.Certificate_canSignMessages_get(that);
  }
  
  public boolean canDecryptKeys() {
    return AvianJNI.Certificate_canDecryptKeys_get(that);
  }
  
  public boolean isSigned() {
    return AvianJNI.Certificate_isSigned_get(that);
  }
  
  /**
   * The result comes entirely from native code, and no Java clock is consulted here.
   */
  public boolean isExpired() {
    return AvianJNI.Certificate_isExpired_get(that);
  }
  
  public long getSerialNumber() {
    return AvianJNI.Certificate_serialNumber_get(that);
  }
  
  /**
   * Reads the returned array as year, month, day, hour, minute, second and millisecond, so it
   * needs at least seven elements. A null array means no date and is returned as null. Calendar
   * months count from zero, so a month field of 0 becomes January.
   */
  public Date getValidFrom() {
    final short[] dateFields = AvianJNI.Certificate_validFrom_get(that);
    if (dateFields == null) return null;
    
    // Fixing UTC makes the same fields give the same instant whatever the JVM's default time zone
    // is.
    final GregorianCalendar gc = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
    gc.set(dateFields[0], dateFields[1], dateFields[2], dateFields[3], dateFields[4], dateFields[5]);
    // The calendar starts at the current time, and the six-argument set leaves milliseconds alone.
    // Without this line, the current millisecond would carry into the result.
    gc.set(Calendar.MILLISECOND, dateFields[6]);
    return gc.getTime();
  }
  
  /**
   * Same conversion as getValidFrom. If the field layout changes, both copies must be changed
   * together.
   */
  public Date getValidTo() {
    final short[] dateFields = AvianJNI.Certificate_validTo_get(that);
    if (dateFields == null) return null;
    
    final GregorianCalendar gc = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
    gc.set(dateFields[0], dateFields[1], dateFields[2], dateFields[3], dateFields[4], dateFields[5]);
    gc.set(Calendar.MILLISECOND, dateFields[6]);
    return gc.getTime();
  }
  
  public String getDeviceUUID() {
    return AvianJNI.Certificate_deviceUUID_get(that);
  }
  
  public String getDeviceClassId() {
    return AvianJNI.Certificate_deviceClassId_get(that);
  }
  
  /**
   * Like the other string setters here, this passes the value to native code without a null check,
   * while setToken rejects null.
   */
  public void setDeviceClassId(String value) {
    
    AvianJNI.Certificate_deviceClassId_set(that, value);
  }
  
  /**
   * Each call passes the handle from AvianJNI to Token.fromThat with owning set to true.
   */
  public Token getToken() {
    return Token.fromThat(AvianJNI.Certificate_token_get(that), true);
  }
  
  /**
   * Only the handle taken from the Token goes to native code. The caller's Token object keeps its
   * own handle and ownership flag.
   */
  public void setToken(Token value) {
    if (value == null) throw new NullPointerException("value cannot be null");
    
    AvianJNI.Certificate_token_set(that, Token.getThat(value));
  }
  
  public String getCountryName() {
    return AvianJNI.Certificate_countryName_get(that);
  }
  
  public void setCountryName(String value) {
    
    AvianJNI.Certificate_countryName_set(that, value);
  }
  
  public String getOrganizationName() {
    return AvianJNI.Certificate_organizationName_get(that);
  }
  
  public void setOrganizationName(String value) {
    
    AvianJNI.Certificate_organizationName_set(that, value);
  }
  
  public String getOrganizationalUnitName() {
    return AvianJNI.Certificate_organizationalUnitName_get(that);
  }
  
  public void setOrganizationalUnitName(String value) {
    
    AvianJNI.Certificate_organizationalUnitName_set(that, value);
  }
  
  public String getStateOrProvinceName() {
    return AvianJNI.Certificate_stateOrProvinceName_get(that);
  }
  
  public void setStateOrProvinceName(String value) {
    
    AvianJNI.Certificate_stateOrProvinceName_set(that, value);
  }
  
  public String getCommonName() {
    return AvianJNI.Certificate_commonName_get(that);
  }
  
  public void setCommonName(String value) {
    
    AvianJNI.Certificate_commonName_set(that, value);
  }
  
  public String getLocality() {
    return AvianJNI.Certificate_locality_get(that);
  }
  
  public void setLocality(String value) {
    
    AvianJNI.Certificate_locality_set(that, value);
  }
  
  public String getSurName() {
    return AvianJNI.Certificate_surName_get(that);
  }
  
  public void setSurName(String value) {
    
    AvianJNI.Certificate_surName_set(that, value);
  }
  
  public String getGivenName() {
    return AvianJNI.Certificate_givenName_get(that);
  }
  
  public void setGivenName(String value) {
    
    AvianJNI.Certificate_givenName_set(that, value);
  }
  
  public String getDnsName() {
    return AvianJNI.Certificate_dnsName_get(that);
  }
  
  public void setDnsName(String value) {
    
    AvianJNI.Certificate_dnsName_set(that, value);
  }
  
  public String getIpAddress() {
    return AvianJNI.Certificate_ipAddress_get(that);
  }
  
  public void setIpAddress(String value) {
    
    AvianJNI.Certificate_ipAddress_set(that, value);
  }
  
  public boolean isVirtual() {
    return AvianJNI.Certificate_isVirtual_get(that);
  }
  
  public void setVirtual(boolean value) {
    
    AvianJNI.Certificate_isVirtual_set(that, value);
  }
  
  /**
   * Exports the key without a passphrase. The overload below uses the separate _1 entry.
   */
  public String toEncodedPrivkey() {
    return AvianJNI.Certificate_toEncodedPrivkey(that);
  }
  
  public String toEncodedPrivkey(String passphrase) {
    if (passphrase == null) throw new NullPointerException("passphrase cannot be null");
    
    
    return AvianJNI.Certificate_toEncodedPrivkey_1(that, passphrase);
  }
  
  public byte[] toBinaryPrivkey() {
    return AvianJNI.Certificate_toBinaryPrivkey(that);
  }
  
  public byte[] toBinaryPrivkey(String passphrase) {
    if (passphrase == null) throw new NullPointerException("passphrase cannot be null");
    
    
    return AvianJNI.Certificate_toBinaryPrivkey_1(that, passphrase);
  }
  
  public String toEncodedCert() {
    return AvianJNI.Certificate_toEncodedCert(that);
  }
  
  public byte[] toBinaryCert() {
    return AvianJNI.Certificate_toBinaryCert(that);
  }
  
  public String toEncodedCSR() {
    return AvianJNI.Certificate_toEncodedCSR(that);
  }
  
  public byte[] toBinaryCSR() {
    return AvianJNI.Certificate_toBinaryCSR(that);
  }
  
  public byte[] toTempPKCS12() {
    return AvianJNI.Certificate_toTempPKCS12(that);
  }
  
  public String toEncodedBundle() {
    return AvianJNI.Certificate_toEncodedBundle(that);
  }
  
  public String toEncodedBundle(String passphrase) {
    if (passphrase == null) throw new NullPointerException("passphrase cannot be null");
    
    
    return AvianJNI.Certificate_toEncodedBundle_1(that, passphrase);
  }
  
  /**
   * Does not reject a null issuer. getThat turns it into handle 0 for the native check.
   */
  public boolean isSignedBy(Certificate issuer) {
    
    return AvianJNI.Certificate_isSignedBy(that, Certificate.getThat(issuer));
  }
  
  /**
   * Returns the signature as a String, which is the type verifyMessage takes for encodedSignature.
   */
  public String signMessage(byte[] message) throws InvalidKeyException {
    if (message == null) throw new NullPointerException("message cannot be null");
    
    
    return AvianJNI.Certificate_signMessage(that, message);
  }
  
  /**
   * Checks message before encodedSignature, and the second error's text says signature rather than
   * the parameter name.
   */
  public boolean verifyMessage(byte[] message, String encodedSignature) {
    if (message == null) throw new NullPointerException("message cannot be null");
    if (encodedSignature == null) {
      throw new NullPointerException("signature cannot be null");
    }
    
    
    return AvianJNI.Certificate_verifyMessage(that, message, encodedSignature);
  }
  
  /**
   * Declares InvalidKeyException while decryptKey declares EncryptionException, so code that does
   * both directions must catch both. Both null messages say key.
   */
  public String encryptKey(String keyToEncrypt) throws InvalidKeyException {
    if (keyToEncrypt == null) {
      throw new NullPointerException("key cannot be null");
    }
    
    
    return AvianJNI.Certificate_encryptKey(that, keyToEncrypt);
  }
  
  public String decryptKey(String encryptedKey) throws EncryptionException {
    if (encryptedKey == null) {
      throw new NullPointerException("key cannot be null");
    }
    
    
    return AvianJNI.Certificate_decryptKey(that, encryptedKey);
  }
  
}
