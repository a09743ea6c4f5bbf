package com.dratatec.react.sdk.modules;

import android.util.Base64;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.BaseJavaModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.dratatec.sdk.Avian;
import com.dratatec.sdk.InvalidDataException;

/**
 * React Native Avian Functions Native Module.
 */
public final class RNAvianFunctionsModule extends BaseJavaModule {

  /**
   * Encodes the given binary <code>Base64</code> encoded data (that is, in bytes), to Base16 encoded text.
   *
   * @param base64Buffer The <code>Base64</code> encoded buffer to encode in Base16 encoding
   * @param promise resolves with a Base16 encoded string
   */
  @ReactMethod
  public void encodeBase16(String base64Buffer, Promise promise) {
    // The input arrives from JS as Base64 text and is decoded to raw bytes first. For example,
    // "AQI=" decodes to the bytes 0x01 0x02, which encode to Base16 text of four hex digits.
    promise.resolve(
      Avian.encodeBase16(Base64.decode(base64Buffer, Base64.NO_WRAP))
    );
  }

  /**
   * Decodes Base16 encoded text into its <code>Base64</code> encoded binary equivalent (that is, in bytes).
   *
   * @param base16Buffer The Base16 encoded string to decode
   * @param promise resolves with a <code>Base64</code> encoded string
   */
  @ReactMethod
  public void decodeBase16(String base16Buffer, Promise promise) {
    byte[] buffer = Avian.decodeBase16(base16Buffer);

    // When Avian.decodeBase16 returns null, the promise resolves to null instead of being
    // rejected.
    promise.resolve(
      (buffer != null)
        ? Base64.encodeToString(buffer, Base64.NO_WRAP)
        : null
    );
  }

  /**
   * Encodes the given binary <code>Base64</code> encoded data (that is, in bytes), to Base64 encoded text.
   *
   * @param base64Buffer The <code>Base64</code> encoded buffer to encode in Base64 encoding
   * @param promise resolves with a Base64 encoded string
   */
  @ReactMethod
  public void encodeBase64(String base64Buffer, Promise promise) {
    // The Base64 input is decoded to bytes and then encoded again by Avian, so the same bytes make
    // the round trip through both encoders.
    promise.resolve(
      Avian.encodeBase64(Base64.decode(base64Buffer, Base64.NO_WRAP))
    );
  }

  /**
   * Decodes Base64 encoded text into its <code>Base64</code> encoded binary equivalent (that is, in bytes).
   *
   * @param base64Buffer The Base64 encoded string to decode
   * @param promise resolves with a <code>Base64</code> encoded string
   */
  @ReactMethod
  public void decodeBase64(String base64Buffer, Promise promise) {
    byte[] buffer = Avian.decodeBase64(base64Buffer);

    // When Avian.decodeBase64 returns null, the promise resolves to null instead of being
    // rejected.
    promise.resolve(
      (buffer != null)
        ? Base64.encodeToString(buffer, Base64.NO_WRAP)
        : null
    );
  }

  /**
   * Encodes the given binary <code>Base64</code> encoded data (that is, in bytes), to Base85 encoded text.
   *
   * @param base64Buffer The <code>Base64</code> encoded buffer to encode in Base85 encoding
   * @param promise resolves with a Base85 encoded string
   */
  @ReactMethod
  public void encodeBase85(String base64Buffer, Promise promise) {
    promise.resolve(
      Avian.encodeBase85(Base64.decode(base64Buffer, Base64.NO_WRAP))
    );
  }

  /**
   * Decodes Base85 encoded text into its <code>Base64</code> encoded binary equivalent (that is, in bytes).
   *
   * @param base85String The Base85 encoded string to decode
   * @param promise resolves with a <code>Base64</code> encoded string
   */
  @ReactMethod
  public void decodeBase85(String base85String, Promise promise) {
    byte[] buffer = Avian.decodeBase85(base85String);

    // When Avian.decodeBase85 returns null, the promise resolves to null instead of being
    // rejected.
    promise.resolve(
      (buffer != null)
        ? Base64.encodeToString(buffer, Base64.NO_WRAP)
        : null
    );
  }

  /**
   * Derives a key from a password.
   *
   * @param password The password to derive on
   * @param base64Salt The salt to use
   * @param promise resolves with a derived key
   */
  @ReactMethod
  public void deriveKey(String password, String base64Salt, Promise promise) {
    // An IllegalArgumentException from decoding the salt rejects the promise with
    // "InvalidArgumentError".
    try {
      promise.resolve(
        Base64.encodeToString(
          Avian.deriveKey(
            password,
            Base64.decode(base64Salt, Base64.NO_WRAP)
          ),
          Base64.NO_WRAP
        )
      );
    } catch (IllegalArgumentException err) {
      promise.reject(
        "InvalidArgumentError",
        err.getMessage(),
        err
      );
    }
  }

  /**
   * Derives a key from a password with the provided iteration count.
   *
   * @param password The password to derive on
   * @param base64Salt The salt to use
   * @param iterations The number of iterations to perform
   * @param promise resolves with a derived key
   */
  @ReactMethod
  public void deriveKey__1(
    String password,
    String base64Salt,
    int iterations,
    Promise promise
  ) {
    // An IllegalArgumentException from the iteration count or from decoding the salt rejects the
    // promise with "InvalidArgumentError".
    try {
      promise.resolve(
        Base64.encodeToString(
          Avian.deriveKey(
            password,
            Base64.decode(base64Salt, Base64.NO_WRAP),
            iterations
          ),
          Base64.NO_WRAP
        )
      );
    } catch (IllegalArgumentException err) {
      promise.reject(
        "InvalidArgumentError",
        err.getMessage(),
        err
      );
    }
  }

  /**
   * Derives a key from a password with the provided iteration count and key size
   *
   * @param password The password to derive on
   * @param base64Salt The salt to use
   * @param iterations The number of iterations to perform
   * @param size The size of the derived key
   * @param promise resolves with a derived key
   */
  @ReactMethod
  public void deriveKey__2(
    String password,
    String base64Salt,
    int iterations,
    int size,
    Promise promise
  ) {
    // An IllegalArgumentException from the iteration count, the size or the salt rejects the
    // promise with "InvalidArgumentError".
    try {
      promise.resolve(
        Base64.encodeToString(
          Avian.deriveKey(
            password,
            Base64.decode(base64Salt, Base64.NO_WRAP),
            iterations,
            size
          ),
          Base64.NO_WRAP
        )
      );
    } catch (IllegalArgumentException err) {
      promise.reject(
        "InvalidArgumentError",
        err.getMessage(),
        err
      );
    }
  }

  /**
   * Converts the given binary data (that is, in bytes) into Code Words.
   *
   * @param base64Secret The secret to create Code Words from
   * @param promise resolves with Code Words
   */
  @ReactMethod
  public void seedToCodeWords(String base64Secret, Promise promise) {
    try {
      final String[] codeWords = Avian.seedToCodeWords(
        Base64.decode(base64Secret, Base64.NO_WRAP)
      );
      // The Java String array is converted to a bridge array so that JS receives a list of words.
      promise.resolve(Arguments.fromArray(codeWords));
    } catch (InvalidDataException err) {
      promise.reject(
        "InvalidDataError",
        err.getMessage(),
        err
      );
    } catch (IllegalArgumentException err) {
      promise.reject(
        "InvalidArgumentError",
        err.getMessage(),
        err
      );
    }
  }

  /**
   * Converts Code Words back into their secret binary form.
   *
   * @param codeWords The Code Words to convert
   * @param promise resolves with <code>Base64</code> encoded binary data
   */
  @ReactMethod
  public void codeWordsToSeed(ReadableArray codeWords, Promise promise) {
    try {
      // Sizing the array to codeWords.size() lets toArray fill it in place. A non-string element
      // would throw ArrayStoreException, which neither catch clause handles.
      final String[] codeWordsUnwrapped = codeWords
        .toArrayList()
        .toArray(new String[codeWords.size()]);

      promise.resolve(
        Base64.encodeToString(
          Avian.codeWordsToSeed(codeWordsUnwrapped),
          Base64.NO_WRAP
        )
      );
    } catch (InvalidDataException err) {
      promise.reject(
        "InvalidDataError",
        err.getMessage(),
        err
      );
    } catch (IllegalArgumentException err) {
      promise.reject(
        "InvalidArgumentError",
        err.getMessage(),
        err
      );
    }
  }

  @Override
  public String getName() {
    // JS looks this module up under the name "RNAvianFunctions", so changing the name breaks that
    // lookup.
    return "RNAvianFunctions";
  }

}
