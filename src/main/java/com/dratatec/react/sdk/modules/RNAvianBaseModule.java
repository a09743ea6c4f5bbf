package com.dratatec.react.sdk.modules;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.dratatec.react.sdk.utils.BiMap;
import com.dratatec.react.sdk.utils.NativeObjectHolder;
import com.dratatec.sdk.AndroidAvian;
import com.dratatec.sdk.AvianCryptoException;
import com.dratatec.sdk.Certificate;
import com.dratatec.sdk.Cipher;
import com.dratatec.sdk.StorageMode;
import com.dratatec.sdk.UnsupportedDeviceException;

import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

/**
 * Base class for Avian's module calls from ReactNative.
 */
public abstract class RNAvianBaseModule extends ReactContextBaseJavaModule {

  protected final ReactApplicationContext reactContext;
  private Exception initializationException;
  private NativeObjectHolder nativeObjectHolder;

  /**
   * Constructs base Avian module and initializes the Avian SDK via {@link AndroidAvian}.
   *
   * @param reactContext the application context
   * @param storageMode user preference for a {@link StorageMode} being used
   */
  public RNAvianBaseModule(ReactApplicationContext reactContext, StorageMode storageMode) {
    super(reactContext);

    // An initialization failure is caught instead of thrown, so the module is still created and
    // registered. Calls made afterwards can report the failure through canUseAvianOrReject.
    try {
      AndroidAvian.initSDK(reactContext, storageMode);
    } catch (UnsupportedDeviceException | AvianCryptoException err) {
      // Remembered so that later calls can reject their promises with it.
      initializationException = err;
    }

    this.reactContext = reactContext;
    this.nativeObjectHolder = NativeObjectHolder.getInstance();
  }

  /**
   * Reads an asset file from App assets/ folder.
   *
   * @param filename name of the asset file
   * @return content of the file, or an empty string if it could not be read
   */
  protected String readAssetsFile(String filename) {
    String ret = "";

    try {
      InputStream is = this.reactContext.getAssets().open(filename);
      // available() is taken as the whole file size, and a single read() fills the buffer. A read
      // that returns fewer bytes leaves the remainder of the buffer as zero bytes.
      int size = is.available();
      byte[] buffer = new byte[size];
      is.read(buffer);
      is.close();
      // The bytes are decoded with the platform default charset.
      ret = new String(buffer);
    } catch (IOException e) {
      // Falls back to an empty string.
    }

    return ret;
  }

  protected boolean canUseAvian() {
    return this.initializationException == null;
  }

  /**
   * Returns false after rejecting the promise with code "UnsupportedDeviceError" when SDK
   * initialization failed. Callers should then return without touching the promise again.
   */
  protected boolean canUseAvianOrReject(Promise promise) {
    if (this.initializationException != null) {
      promise.reject(
        "UnsupportedDeviceError",
        this.initializationException.getMessage(),
        this.initializationException
      );
      return false;
    }
    return true;
  }

  protected BiMap<String, Certificate> getCertificateMap() {
    return this.nativeObjectHolder.getCertificateMap();
  }

  protected BiMap<String, Cipher> getCipherMap() {
    return this.nativeObjectHolder.getCipherMap();
  }

  /**
   * Retrieves an unique ID that represents the mapping of given {@link Certificate} parameter to its ID.
   *
   * @param certificate {@link Certificate} to retrieve as a value associated with a generated ID string
   * @return Avian certificate ID, or a generated id from java.util.UUID
   */
  protected String getCertificateId(Certificate certificate) {
    // A certificate that is already in the map keeps its existing ID. Only a new certificate gets
    // a fresh random UUID.
    String certId = this.getCertificateMap().getByValue(certificate);
    return (certId != null)
      ? certId
      : UUID.randomUUID().toString();
  }

  /**
   * Resolves promise with the ID under which the given certificate is stored in the certificate map.
   *
   * @param certificate certificate to associate an ID
   * @param promise to be resolved with non-null Id on success
   */
  protected void handleCertificateCreation(Certificate certificate, Promise promise) {
    if (certificate != null) {
      final String certId = this.getCertificateId(certificate);
      // Putting the entry again under an existing ID leaves the mapping unchanged. A null
      // certificate never enters the map and resolves to null.
      this.getCertificateMap().put(certId, certificate);
      promise.resolve(certId);
    } else {
      promise.resolve(null);
    }
  }

  /**
   * Retrieves an unique ID that represents the mapping of given {@link Cipher} parameter to its ID.
   *
   * @param cipher {@link Cipher} to retrieve as a value associated with a generated ID string
   * @return Avian cipher ID, or a generated id from java.util.UUID
   */
  protected String getCipherId(Cipher cipher) {
    // A cipher that is already in the map keeps its existing ID. Only a new cipher gets a fresh
    // random UUID.
    String cipherId = this.getCipherMap().getByValue(cipher);
    return (cipherId != null)
      ? cipherId
      : UUID.randomUUID().toString();
  }

  /**
   * Resolves promise with the ID under which the given cipher is stored in the cipher map.
   *
   * @param cipher cipher to associate an ID
   * @param promise to be resolved with non-null Id on success
   */
  protected void handleCipherCreation(Cipher cipher, Promise promise) {
    if (cipher != null) {
      final String cipherId = this.getCipherId(cipher);
      // A null cipher is not stored and resolves to null, so JS callers must handle a null ID.
      this.getCipherMap().put(cipherId, cipher);
      promise.resolve(cipherId);
    } else {
      promise.resolve(null);
    }
  }
}
