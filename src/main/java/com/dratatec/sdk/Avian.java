package com.dratatec.sdk;

/**
 * Provides access to functions from the Avian SDK, such as encoding and decoding of base16,
 * base64 and base85, key derivation, and conversion between seeds and code words.
 */
public final class Avian {

  /**
   * Encodes a byte array into a base16 string.
   * <p>
   * Example usage:
   * {@code
   * String encoded = Avian.encodeBase16(someBytes);
   * }
   * @param src The bytes to be encoded
   * @return The base16-encoded value.
   */
  public static String encodeBase16(byte[] src) {
    
    // Nulls are rejected here so native code never receives a null reference.
    if (src == null)
      throw new NullPointerException("src cannot be null");
return AvianJNI.Avian_encodeBase16(src);
}


  /**
   * Decodes a base16 string into a byte array.
   * <p>
   * Example usage:
   * {@code
   * byte[] decoded = Avian.decodeBase16("6f6c64");
   * String fromBytes = new String(decoded, "UTF-8");
   * }
   * @param src The string to be decoded
   * @return The decoded bytes
   */
  public static byte[] decodeBase16(String src) {
    
    if (src == null)
      throw new NullPointerException("src cannot be null");
return AvianJNI.Avian_decodeBase16(src);
}


  /**
   * Encodes a byte array into a base64 string.
   * <p>
   * Example usage:
   * {@code
   * String encoded = Avian.encodeBase64(someBytes);
   * }
   * @param src The bytes to be encoded
   * @return The base64-encoded value.
   */
  public static String encodeBase64(byte[] src) {
    
    if (src == null)
      throw new NullPointerException("src cannot be null");
return AvianJNI.Avian_encodeBase64(src);
}


  /**
   * Decodes a base64 string into a byte array.
   * <p>
   * Example usage:
   * {@code
   * byte[] decoded = Avian.decodeBase64("b92Jz24s==");
   * String fromBytes = new String(decoded, "UTF-8");
   * }
   * @param src The string to be decoded
   * @return The decoded bytes
   */
  public static byte[] decodeBase64(String src) {
    
    if (src == null)
      throw new NullPointerException("src cannot be null");
return AvianJNI.Avian_decodeBase64(src);
}


  /**
   * Encodes a byte array into a base85 string.
   * <p>
   * Example usage:
   * {@code
   * String encoded = Avian.encodeBase85(someBytes);
   * }
   * @param src The bytes to be encoded
   * @return The base85-encoded value.
   */
  public static String encodeBase85(byte[] src) {
    
    if (src == null)
      throw new NullPointerException("src cannot be null");
return AvianJNI.Avian_encodeBase85(src);
}


  /**
   * Decodes a base85 string into a byte array.
   * <p>
   * Example usage:
   * {@code
   * byte[] decoded = Avian.decodeBase85("abckljZ");
   * String fromBytes = new String(decoded, "UTF-8");
   * }
   * @param src The string to be decoded
   * @return The decoded bytes
   */
  public static byte[] decodeBase85(String src) {
    
    // AndroidKeyStoreProvider stores IVs as base85 and reads them back through this method.
    if (src == null)
      throw new NullPointerException("src cannot be null");
return AvianJNI.Avian_decodeBase85(src);
}


  /**
   * Derives a key from a passphrase and salt using the default number of iterations.
   * <p>
   * Example usage:
   * {@code
   * byte[] key = Avian.deriveKey("c@tsar34t+ogs", salt);
   * }
   * @param source The plaintext or passphrase the key will be derived from
   * @param salt A non-secret, random salt used in the key derivation
   * @return The derived key
   */
  public static byte[] deriveKey(String source, byte[] salt) {
    
    if (source == null)
      throw new NullPointerException("password cannot be null");
    if (salt == null)
      throw new NullPointerException("salt cannot be null");
// Uses the native default iteration count and key length.
return AvianJNI.Avian_deriveKey(source, salt);
}


  /**
   * Derives a key from a passphrase and salt using a custom number of iterations.
   * <p>
   * Example usage:
   * {@code
   * byte[] key = Avian.deriveKey("c@tsar34t+ogs", salt, 100);
   * }
   * @param source The plaintext or passphrase the key will be derived from
   * @param salt A non-secret, random salt used in the key derivation
   * @param iterations The number of iterations used in the key derivation, must not be
   * negative
   * @return The derived key
   */
  public static byte[] deriveKey(String source, byte[] salt, long iterations) {
    
    if (source == null)
      throw new NullPointerException("password cannot be null");
    if (salt == null)
      throw new NullPointerException("salt cannot be null");
    // Zero passes the check; only negative values are rejected.
    if (iterations < 0)
      throw new IllegalArgumentException("iterationCount cannot be negative");
return AvianJNI.Avian_deriveKey_1(source, salt, iterations);
}


  /**
   * Derives a key from a passphrase and salt using a custom number of iterations and a custom
   * key size.
   * <p>
   * Example usage:
   * {@code
   * byte[] key = Avian.deriveKey("c@tsar34t+ogs", salt, 100, 16);
   * }
   * @param source The plaintext or passphrase the key will be derived from
   * @param salt A non-secret, random salt used in the key derivation
   * @param iterations The number of iterations used in the key derivation, must not be
   * negative
   * @param keyLength The length of the key to be returned, must not be negative
   * @return The derived key
   */
  public static byte[] deriveKey(String source, byte[] salt, long iterations, long keyLength) {
    
    if (source == null)
      throw new NullPointerException("password cannot be null");
    if (salt == null)
      throw new NullPointerException("salt cannot be null");
    if (iterations < 0)
      throw new IllegalArgumentException("iterationCount cannot be negative");
    // Zero passes the check, so an empty key can be requested.
    if (keyLength < 0)
      throw new IllegalArgumentException("keyLength cannot be negative");
return AvianJNI.Avian_deriveKey_2(source, salt, iterations, keyLength);
}


  /**
   * Converts a seed into an array of code words.
   * <p>
   * Sample usage:
   * {@code
   * String[] words = Avian.seedToCodeWords(seed);
   * }
   * @param seed The seed bytes
   * @return The code words for the seed
   * @throws InvalidDataException if the seed cannot be converted to code words
   */
  public static String[] seedToCodeWords(byte[] seed) throws InvalidDataException {
    
    // Conversion errors come from native code as InvalidDataException.
    if (seed == null)
      throw new NullPointerException("seed cannot be null");
return AvianJNI.Avian_seedToCodeWords(seed);
}


  /**
   * Converts an array of code words into a seed.
   * <p>
   * Sample usage:
   * {@code
   * byte[] seed = Avian.codeWordsToSeed(words);
   * }
   * @param words An array of code words
   * @return The seed bytes
   * @throws InvalidDataException if the words cannot be converted to a seed
   */
  public static byte[] codeWordsToSeed(String[] words) throws InvalidDataException {
    
    // Null elements inside the array are not checked here.
    if (words == null)
      throw new NullPointerException("codeWords cannot be null");
return AvianJNI.Avian_codeWordsToSeed(words);
}

}
