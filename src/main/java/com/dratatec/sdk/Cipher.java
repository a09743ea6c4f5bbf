/*
 * Wraps a native cipher as a long handle plus an ownership flag, with the same getThat/fromThat,
 * delete and finalize lifecycle as Certificate. Keys and nonces are passed as Strings, and the
 * file format crosses to native code as EncFileFormat's long value. Encryption comes three ways:
 * whole byte arrays, file paths, and a start, part and finish set of calls. None of those calls
 * takes a stream object, only the handle, so anything carried between them belongs to the one
 * native instance.
 */
package com.dratatec.sdk;

import java.io.IOException;

public class Cipher {
  static long getThat(Cipher value) {
    return value == null ? 0 : value.that;
  }
  
  static Cipher fromThat(long that, boolean owning) {
    return that == 0 ? null : new Cipher(that, owning);
  }
  
  @SuppressWarnings("deprecation")
  @Override
  protected void finalize() {
    delete();
  }
  
  /**
   * Synchronized and zeroing, so repeated or concurrent calls, including the one from finalize,
   * release the handle at most once.
   */
  public synchronized void delete() {
    if (that != 0) {
      AvianJNI.Cipher_delete(that, owning);
      that = 0;
      owning = false;
    }
  }
  
  /**
   * Moves the handle and ownership out of other, leaving it at 0 so only this wrapper releases it.
   */
  protected Cipher(Cipher other) {
    that = other.that;
    owning = other.owning;
    
    other.that = 0;
    other.owning = false;
  }
  
  private transient long that;
  private transient boolean owning;
  
  Cipher(long that, boolean owning) {
    this.that = that;
    this.owning = owning;
  }
  
  /**
   * Owns the object from Cipher_new. A zero handle here is kept in the wrapper instead of becoming
   * null.
   */
  public Cipher() {
    this(AvianJNI.Cipher_new(), true);
  }
  
  /**
   * A random nonce will be generated.
   */
  public static Cipher fromKey(String hexEncryptionKey) throws EntropyException {
    if (hexEncryptionKey == null) {
      throw new NullPointerException("key cannot be null");
    }
    
    
    return fromThat(AvianJNI.Cipher_fromKey(hexEncryptionKey), true);
  }
  
  /**
   * Passes the caller's nonce to the _1 entry. Unlike the one-argument form it does not declare
   * EntropyException, which is unchecked anyway.
   */
  public static Cipher fromKey(String hexEncryptionKey, String hexEncryptionNonce) {
    if (hexEncryptionKey == null) {
      throw new NullPointerException("key cannot be null");
    }
    if (hexEncryptionNonce == null) {
      throw new NullPointerException("nonce cannot be null");
    }
    
    
    return fromThat(AvianJNI.Cipher_fromKey_1(hexEncryptionKey, hexEncryptionNonce), true);
  }
  
  public String getKey() {
    return AvianJNI.Cipher_key_get(that);
  }
  
  public String getNonce() {
    return AvianJNI.Cipher_nonce_get(that);
  }
  
  /**
   * Rejects null before the native call, unlike the primitive setIntegrityEnabled, which cannot
   * receive null.
   */
  public void setNonce(String value) {
    if (value == null) throw new NullPointerException("value cannot be null");
    
    AvianJNI.Cipher_nonce_set(that, value);
  }
  
  public boolean isPartial() {
    return AvianJNI.Cipher_isPartial_get(that);
  }
  
  public boolean isIntegrityEnabled() {
    return AvianJNI.Cipher_isIntegrityEnabled_get(that);
  }
  
  public void setIntegrityEnabled(boolean value) {
    
    AvianJNI.Cipher_isIntegrityEnabled_set(that, value);
  }
  
  public String getChecksum() {
    return AvianJNI.Cipher_checksum_get(that);
  }
  
  public String getHmac() {
    return AvianJNI.Cipher_hmac_get(that);
  }
  
  /**
   * Converts the native long with EncFileFormat.valueOf, which throws IllegalArgumentException for
   * any value other than 0 or 1.
   */
  public EncFileFormat getFileFormat() {
    return EncFileFormat.valueOf(AvianJNI.Cipher_fileFormat_get(that));
  }
  
  /**
   * No explicit null check. A null value fails with NullPointerException at getNativeValue, before
   * the native call.
   */
  public void setFileFormat(EncFileFormat value) {
    
    AvianJNI.Cipher_fileFormat_set(that, value.getNativeValue());
  }
  
  public byte[] encryptMessage(byte[] message)
      throws InvalidKeyException, PartialEncryptionException {
    if (message == null) throw new NullPointerException("message cannot be null");
    
    
    return AvianJNI.Cipher_encryptMessage(that, message);
  }
  
  public byte[] decryptMessage(byte[] encryptedMessage)
      throws EncryptionException, InvalidNonceException, PartialEncryptionException {
    if (encryptedMessage == null) {
      throw new NullPointerException("message cannot be null");
    }
    
    
    return AvianJNI.Cipher_decryptMessage(that, encryptedMessage);
  }
  
  /**
   * Input path comes first and output second; decryptFile keeps that order with the encrypted file
   * as input. Both paths are null-checked, and the error messages call them path and outputPath.
   */
  public void encryptFile(String theFilePath, String encryptedFilePath)
      throws IOException, InvalidKeyException, PartialEncryptionException {
    if (theFilePath == null) throw new NullPointerException("path cannot be null");
    if (encryptedFilePath == null) {
      throw new NullPointerException("outputPath cannot be null");
    }
    
    AvianJNI.Cipher_encryptFile(that, theFilePath, encryptedFilePath);
  }
  
  public void decryptFile(String encryptedFilePath, String theFilePath)
      throws EncryptionException, IOException, InvalidDataException, InvalidKeyException, PartialEncryptionException {
    if (encryptedFilePath == null) {
      throw new NullPointerException("path cannot be null");
    }
    if (theFilePath == null) throw new NullPointerException("outputPath cannot be null");
    
    AvianJNI.Cipher_decryptFile(that, encryptedFilePath, theFilePath);
  }
  
  /**
   * Takes no data, and encryptPart and encryptFinish take no stream object, so the later calls act
   * on whatever this instance's handle holds.
   */
  public byte[] encryptFileStart() throws PartialEncryptionException {
    return AvianJNI.Cipher_encryptFileStart(that);
  }
  
  public byte[] encryptPart(byte[] filePart) throws InvalidKeyException {
    if (filePart == null) throw new NullPointerException("part cannot be null");
    
    
    return AvianJNI.Cipher_encryptPart(that, filePart);
  }
  
  public byte[] encryptFinish() throws InvalidKeyException, PartialEncryptionException {
    return AvianJNI.Cipher_encryptFinish(that);
  }
  
  /**
   * Decrypting counterpart of encryptFileStart. Only this call takes an initial byte array, and
   * decryptPart and decryptFinish then work on the same handle.
   */
  public byte[] decryptFileStart(byte[] encryptedFileStart)
      throws InvalidDataException, InvalidKeyException, PartialEncryptionException {
    if (encryptedFileStart == null) {
      throw new NullPointerException("fileStart cannot be null");
    }
    
    
    return AvianJNI.Cipher_decryptFileStart(that, encryptedFileStart);
  }
  
  public byte[] decryptPart(byte[] encryptedFilePart) throws InvalidKeyException {
    if (encryptedFilePart == null) {
      throw new NullPointerException("part cannot be null");
    }
    
    
    return AvianJNI.Cipher_decryptPart(that, encryptedFilePart);
  }
  
  /**
   * Takes no input, so its result can depend only on the state that earlier calls left on this
   * handle.
   */
  public byte[] decryptFinish()
      throws EncryptionException, InvalidKeyException, PartialEncryptionException {
    return AvianJNI.Cipher_decryptFinish(that);
  }
  
}
