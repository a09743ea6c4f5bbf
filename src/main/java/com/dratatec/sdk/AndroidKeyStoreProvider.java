package com.dratatec.sdk;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.security.KeyChain;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyInfo;
import android.security.keystore.KeyProperties;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.UnrecoverableEntryException;
import java.security.UnrecoverableKeyException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.Calendar;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.security.auth.x500.X500Principal;

/**
 * Defines the means for storing application keys on Android devices.
 *
 * <p>
 * Secrets are encrypted with a key held in the Android KeyStore. On API level 23 and higher an
 * AES key in GCM mode is used; on older devices an RSA key pair with PKCS#1 padding is used.
 * Encrypted values are stored Base64 encoded in the application's shared preferences.
 */
public final class AndroidKeyStoreProvider implements DeviceKeyStoreProvider {
  /**
   * Provider name passed to KeyStore.getInstance; the key generators below name the same provider,
   * so the generated key lands in this keystore.
   */
  private static final String AndroidKeyStore = "AndroidKeyStore";
  /**
   * One alias serves both schemes: an AES key on API 23+, an RSA key pair below. Deleting it makes
   * every stored value undecryptable.
   */
  private static final String KEY_ALIAS = "SecretHardwareKey";
  private static final String AES_MODE = "AES/GCM/NoPadding";
  private static final String RSA_MODE = "RSA/ECB/PKCS1Padding";
  private static final String PREFS = "AndroidAvian.Preferences";
  /**
   * Values with no "_iv" entry, as putLegacyString wrote them before, decrypt with this IV. Changing
   * it breaks every value stored that way.
   */
  private static final String FIXED_IV = "3i@gb&rzbg/L"; // fallback IV for values stored without a per-key IV
  private static final String PREFS_PASSPHRASE_KEY = "AndroidAvian.Keystore.Passphrase";
  private static final String TAG = "AndroidKeyStoreProvider";

  private KeyStore androidKeyStore;
  private StorageMode storageMode;
  private WeakReference<Context> context;
  private SharedPreferences preferences;
  private String storageBaseDirectory;

  /**
   * Initializes an AndroidKeyStore in hardware-backed storage mode. On initialization the method checks
   * that the keystore key is held in secure hardware. If not, an exception is raised indicating that
   * hardware-backed keychains are not available on this device.
   * @param context The containing application's Context, used for accessing the Android KeyStore.
   * @throws UnsupportedDeviceException if hardware-backed keychains are not available on this Android device
   */
  AndroidKeyStoreProvider(Context context) throws UnsupportedDeviceException, AvianCryptoException {
    this(context, StorageMode.HW);
  }

  AndroidKeyStoreProvider(Context context, StorageMode storageMode) throws AvianCryptoException, UnsupportedDeviceException {
    this.storageMode = storageMode;
    this.context = new WeakReference<>(context);

    try {
      androidKeyStore = KeyStore.getInstance(AndroidKeyStore);
      // load(null) is required before any lookup on the Android keystore. A failure is thrown as
      // an AvianCryptoException, so no provider is made without a keystore.
      androidKeyStore.load(null);
    } catch (Exception e) {
      Log.e(TAG, "Could not instantiate keystore, cannot continue");
      throw new AvianCryptoException(e);
    }

    try {
      // Creates the key if absent and checks hardware backing in HW mode, so construction fails
      // early on devices that cannot hold the key.
      initKeyStore(context);
    } catch (NoSuchProviderException | NoSuchAlgorithmException e) {
      throw new UnsupportedDeviceException(e);
    } catch (UnrecoverableKeyException | InvalidKeySpecException | KeyStoreException | InvalidAlgorithmParameterException e) {
      throw new AvianCryptoException(e);
    }

    // Preferences are read only after the key checks pass, so a provider that exists always has a
    // usable key.
    this.preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    this.storageBaseDirectory = context.getFilesDir().getAbsolutePath();
  }

  /**
   * Wipes all stored data from storage preferences.
   */
  @Override
  public void deleteAll() {
    // Clearing prefs also drops every "_iv" entry, so no later read pairs an old IV with the new
    // key.
    preferences.edit().clear().apply();
    // Remove the keystore key
    try {androidKeyStore.deleteEntry(KEY_ALIAS);} catch (KeyStoreException ignored) {}
    File dir = new File(getKeyStoreDirectory());
    if (dir.exists()) {
      // Deletes only direct children; subdirectories are left in place.
      deleteFilesOfDirectory(dir);
    }
    try {
      // recreate the keystore key
      initKeyStore(context.get());
    } catch (Exception e) {
      throw new RuntimeException("Could not initialize keystore after `deleteAll`", e);
    }
  }

  /**
   * Returns the full path to the application keystore directory, creating it if needed. Specifically this returns:
   *
   * ```txt
   *   $PATH-TO-APPLICATION-DATA/keystores
   * ```
   *
   * @return Application keystore directory
   */
  public String getKeyStoreDirectory() {
    File file = new File(storageBaseDirectory.concat("/keystores"));

    if (!file.exists()) {
      // The mkdirs result is ignored; if creation fails, the path is still returned.
      file.mkdirs();
    }

    return file.getAbsolutePath();
  }

  /**
   * Retrieves a string value for the given key. The stored value is transparently decrypted
   * with the keystore key.
   * @param key The string key whose value is to be retrieved.
   * @return The string value associated with the key, or null if no key is present.
   */
  public String getString(String key) throws UnsupportedDeviceException, AvianCryptoException {
    String content = preferences.getString(key, null);
    // getIV does not create an IV, so a read never writes to preferences.
    byte[] iv = getIV(key);

    // No IV stored for this key - fall back to FIXED_IV (values stored with it by older versions).
    if (iv == null) {
      iv = FIXED_IV.getBytes();
    }

    if (content != null) {
      // A value written with a random IV cannot decrypt with FIXED_IV; the IV entry must survive
      // for as long as the value does.
      return decryptSecret(content, iv);
    }
    return null;
  }

  /**
   * Returns the passphrase for the keystore with the specified name, generating the passphrase if it does
   * not already exist. The passphrase is stored encrypted with the keystore key.
   * @param keyStoreName The name of the key store
   * @return The passphrase for the keystore
   */
  @Override
  public String passphraseForNamedKeyStore(String keyStoreName) {
    String keystorePasskey = getKeyStorePassphraseKey(keyStoreName);
    String encryptedPassphrase = preferences.getString(keystorePasskey, null);
    // Absent entry: a passphrase is generated, encrypted and stored once, and later calls return
    // that same passphrase.
    if (encryptedPassphrase == null) {
      try {
        encryptedPassphrase = encryptSecret(generatePassphrase(), getOrCreateIV(keystorePasskey));
      } catch (AvianCryptoException | UnsupportedDeviceException e) {
        throw new RuntimeException(e);
      }
      // apply() writes asynchronously, but the in-memory map updates at once, so the read below
      // sees the new entry.
      preferences.edit().putString(keystorePasskey, encryptedPassphrase).apply();
    }

    try {
      byte[] iv = getIV(keystorePasskey);
      if (iv == null) {
        iv = FIXED_IV.getBytes();
      }
      return decryptSecret(encryptedPassphrase, iv);
    } catch (AvianCryptoException | UnsupportedDeviceException e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Constructs the fully qualified path to the keystore file from the given keystore name.
   * @param keyStoreName The name of the key store
   * @return The fully qualified path to the keystore.
   */
  @Override
  public String pathForNamedKeyStore(String keyStoreName) {
    // Example: name "main" gives "<files>/keystores/main.avnks". The name is not sanitized, so a
    // separator in it changes the path.
    return getKeyStoreDirectory().concat("/").concat(keyStoreName).concat(".avnks");
  }

  /**
   * Stores a string value for the given key. The value is transparently encrypted
   * with the keystore key.
   *
   * @param key The string key whose value is to be set.
   * @param value The string value associated with the key.
   */
  public void putString(String key, String value) throws UnsupportedDeviceException, AvianCryptoException {
    // Every write takes a fresh IV, stored with the value in one edit, as GCM must never reuse an
    // IV under the same key.
    byte[] iv = new byte[12];
    new SecureRandom().nextBytes(iv);
    String content = null;
    if (value != null) {
      content = encryptSecret(value, iv);
    }
    // A null value stores null, which removes the entry, but the "_iv" entry stays.
    preferences.edit().putString(key, content).putString(key + "_iv", Avian.encodeBase85(iv)).apply();
  }

  /**
   * Utility method for decrypting secrets.
   *
   * @param input Base64 encoded ciphertext to be decrypted
   * @param iv    The IV for the GCM mode
   * @return The decrypted plaintext
   */
  String decryptSecret(String input, byte[] iv) throws AvianCryptoException, UnsupportedDeviceException {
    // The text is Base64 from encryptSecret, and the ciphertext must come from the same scheme. A
    // value written on one API level cannot be read after the device crosses API 23.
    byte[] encrypted = input.getBytes();
    byte[] decodedEncrypted = Base64.decode(encrypted, Base64.DEFAULT);

    String output;
    // The RSA path ignores the IV.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      try {
        Key key = getHardwareKey();
        Cipher cipher = Cipher.getInstance(RSA_MODE, "AndroidOpenSSL");
        cipher.init(Cipher.DECRYPT_MODE, key);

        CipherInputStream cipherInputStream = new CipherInputStream(new ByteArrayInputStream(decodedEncrypted), cipher);
        // Plaintext bytes are collected one at a time, and the stream hides decryption errors as a
        // short or empty result.
        ArrayList<Byte> values = new ArrayList<>();
        int b;
        while ((b = cipherInputStream.read()) != -1) {
          values.add((byte) b);
        }

        byte[] plainTextBytes = new byte[values.size()];
        for (int i = 0; i < plainTextBytes.length; i++) {
          plainTextBytes[i] = values.get(i);
        }

        return new String(plainTextBytes);
      } catch (IOException | KeyStoreException | InvalidKeySpecException | InvalidKeyException | UnrecoverableKeyException e) {
        throw new AvianCryptoException(e);
      } catch (NoSuchAlgorithmException | NoSuchPaddingException | NoSuchProviderException e) {
        throw new UnsupportedDeviceException(e);
      }
    } else {
      // API 23 or higher; use an AES symmetric key
      try {
        Key key = getHardwareKey();
        Cipher cipher = Cipher.getInstance(AES_MODE);
        // Tag length is 128 bits and must match encryptSecret, or doFinal throws
        // AEADBadTagException, a BadPaddingException.
        cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, iv));

        byte[] decryptedBytes = cipher.doFinal(decodedEncrypted);
        // Uses the platform default charset, the same one encryptSecret uses through getBytes().
        output = new String(decryptedBytes);
      } catch (InvalidKeySpecException | KeyStoreException | UnrecoverableKeyException | BadPaddingException | InvalidKeyException | InvalidAlgorithmParameterException | IllegalBlockSizeException e) {
        throw new AvianCryptoException(e);
      } catch (NoSuchPaddingException | NoSuchProviderException | NoSuchAlgorithmException e) {
        throw new UnsupportedDeviceException(e);
      }
    }
    return output;
  }

  /**
   * Utility method for encrypting secrets.
   *
   * @param input Plaintext secret to be encrypted
   * @param iv    The IV for the GCM mode
   * @return The encrypted value, as a Base64 encoded string
   */
  String encryptSecret(String input, byte[] iv) throws AvianCryptoException, UnsupportedDeviceException {
    String encrypted;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      try {
        Cipher cipher = Cipher.getInstance(AES_MODE);
        // GCM on the keystore key is allowed with a caller-supplied IV only because the key was
        // built with setRandomizedEncryptionRequired(false).
        cipher.init(Cipher.ENCRYPT_MODE, getAESKey(), new GCMParameterSpec(128, iv));

        byte[] encryptedBytes = cipher.doFinal(input.getBytes());
        encrypted = Base64.encodeToString(encryptedBytes, Base64.DEFAULT);
      } catch (InvalidKeyException | InvalidAlgorithmParameterException | KeyStoreException | UnrecoverableKeyException | InvalidKeySpecException | IllegalBlockSizeException | BadPaddingException e) {
        throw new AvianCryptoException(e);
      } catch (NoSuchPaddingException | NoSuchProviderException | NoSuchAlgorithmException e) {
        throw new UnsupportedDeviceException(e);
      }
    } else {
      try {
        // Only the public key is needed to encrypt; it is taken from the self-signed certificate
        // created with the pair.
        KeyStore.PrivateKeyEntry entry = (KeyStore.PrivateKeyEntry) androidKeyStore.getEntry(KEY_ALIAS, null);
        Cipher cipher = Cipher.getInstance(RSA_MODE, "AndroidOpenSSL");
        cipher.init(Cipher.ENCRYPT_MODE, entry.getCertificate().getPublicKey());

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        CipherOutputStream cipherOutputStream = new CipherOutputStream(outputStream, cipher);
        // RSA with PKCS#1 padding takes at most the modulus length minus 11 bytes, so longer input
        // fails.
        cipherOutputStream.write(input.getBytes());
        // close() runs the final cipher step; output is complete only after it.
        cipherOutputStream.close();

        byte[] encryptedBytes = outputStream.toByteArray();
        encrypted = Base64.encodeToString(encryptedBytes, Base64.DEFAULT);
      } catch (InvalidKeyException | KeyStoreException | IOException | UnrecoverableEntryException e) {
        throw new AvianCryptoException(e);
      } catch (NoSuchPaddingException | NoSuchProviderException | NoSuchAlgorithmException e) {
        throw new UnsupportedDeviceException(e);
      }
    }
    return encrypted;
  }

  /**
   * Store a string as putString does, with a fresh IV kept beside it; values stored before with
   * the legacy FIXED_IV and no "_iv" entry still read with it.
   * @param key The string key whose value is to be set.
   * @param value The string value associated with the key.
   */
  void putLegacyString(String key, String value) throws UnsupportedDeviceException, AvianCryptoException {
    putString(key, value);
  }

  /***********************************
   * Private Methods
   ***********************************/

  private void deleteFilesOfDirectory(File directory) {
    File[] files = directory.listFiles();
    if (files != null) {
      for (File file : files) {
        file.delete();
      }
    }
  }

  private String generatePassphrase() {
    // 32 random bytes are encoded as base85 text, so the passphrase is printable.
    return Avian.encodeBase85(new Random().getRandomBytes(32L));
  }

  private Key getAESKey() throws UnrecoverableKeyException, NoSuchAlgorithmException, KeyStoreException, UnsupportedDeviceException, NoSuchProviderException, InvalidKeySpecException {
    // A null key, with no entry under the alias, makes validateKey fail with a
    // NullPointerException in HW mode.
    Key key = androidKeyStore.getKey(KEY_ALIAS, null);
    validateKey(key);
    return key;
  }

  private Key getHardwareKey() throws UnrecoverableKeyException, NoSuchAlgorithmException, KeyStoreException, UnsupportedDeviceException, NoSuchProviderException, InvalidKeySpecException {
    Key key;
    // API 23 or higher uses the AES key; older devices use the RSA private key.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      key = getAESKey();
    } else {
      key = androidKeyStore.getKey(KEY_ALIAS, null);
    }

    validateKey(key);
    return key;
  }

  // Returns the IV from the preferences or null if not found.
  private byte[] getIV(String key) {
    // The IV is stored beside the value under "<key>_iv". A user key ending in "_iv" can collide
    // with another key's IV entry.
    String ivKey = key + "_iv";
    String encodedIV = preferences.getString(ivKey, null);
    if (encodedIV != null) {
      return Avian.decodeBase85(encodedIV);
    }
    return null;
  }

  private String getKeyStorePassphraseKey(String keyStoreName) {
    return PREFS_PASSPHRASE_KEY + "_" + keyStoreName;
  }

  // Returns the stored 12-byte IV for the key, creating one from SecureRandom if none exists.
  private byte[] getOrCreateIV(String key) {
    String ivKey = key + "_iv";
    // get the existing IV or create a new one
    String encodedIV = preferences.getString(ivKey, null);
    if (encodedIV == null) {
      SecureRandom secureRandom = new SecureRandom();
      // 12 bytes is the standard GCM nonce length.
      byte[] iv = new byte[12];
      secureRandom.nextBytes(iv);
      encodedIV = Avian.encodeBase85(iv);
      // The IV is persisted before any ciphertext, so a value is never stored without its IV.
      preferences.edit().putString(ivKey, encodedIV).apply();
    }
    return Avian.decodeBase85(encodedIV);
  }

  @TargetApi(Build.VERSION_CODES.M)
  private void init23KeyStore() throws KeyStoreException, InvalidAlgorithmParameterException, NoSuchProviderException, NoSuchAlgorithmException, UnrecoverableKeyException {
    // An existing AES key is kept; regenerating one would orphan all stored ciphertext. An RSA pair
    // left from before API 23 is replaced, since this scheme cannot use it.
    if (!(androidKeyStore.getKey(KEY_ALIAS, null) instanceof SecretKey)) {
      KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, AndroidKeyStore);
      KeyGenParameterSpec spec = new KeyGenParameterSpec.Builder(
        KEY_ALIAS,
        KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
        .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
        .setRandomizedEncryptionRequired(false)
        .build();
      keyGenerator.init(spec);
      keyGenerator.generateKey();
    }
  }

  private void initKeyStore(Context context) throws NoSuchAlgorithmException, InvalidAlgorithmParameterException, KeyStoreException, NoSuchProviderException, UnrecoverableKeyException, InvalidKeySpecException, UnsupportedDeviceException {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      init23KeyStore();
    } else {
      initPre23KeyStore(context);
    }
    // Fetching the key runs validateKey, so a missing or software-only key fails initialization.
    getHardwareKey();
  }

  private void initPre23KeyStore(Context context) throws KeyStoreException, NoSuchProviderException, NoSuchAlgorithmException, InvalidAlgorithmParameterException {
    if (!androidKeyStore.containsAlias(KEY_ALIAS)) {
      Calendar start = Calendar.getInstance();
      Calendar end = Calendar.getInstance();
      // The certificate is valid for 30 years from generation.
      end.add(Calendar.YEAR, 30);
      KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(context)
        .setAlias(KEY_ALIAS)
        .setSubject(new X500Principal("CN=" + KEY_ALIAS))
        .setSerialNumber(BigInteger.TEN)
        .setStartDate(start.getTime())
        .setEndDate(end.getTime())
        .build();

      KeyPairGenerator kpGenerator = KeyPairGenerator.getInstance("RSA", AndroidKeyStore);
      kpGenerator.initialize(spec);
      kpGenerator.generateKeyPair();
    }
  }

  // In hardware storage mode, rejects keys that are not held in secure hardware.
  private void validateKey(Key key) throws NoSuchProviderException, NoSuchAlgorithmException, InvalidKeySpecException, UnsupportedDeviceException {
    if (storageMode == StorageMode.HW) {
      boolean isHardwareBacked;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        // KeyInfo is only available through the keystore's factory; this path assumes a SecretKey,
        // true for the AES key used on API 23+.
        SecretKeyFactory factory = SecretKeyFactory.getInstance(key.getAlgorithm(), AndroidKeyStore);
        KeyInfo keyInfo = (KeyInfo) factory.getKeySpec((SecretKey) key, KeyInfo.class);
        isHardwareBacked = keyInfo.isInsideSecureHardware();
      } else {
        // Below API 23 this checks device capability for RSA, not this particular key.
        isHardwareBacked = KeyChain.isBoundKeyAlgorithm("RSA");
      }

      if (!isHardwareBacked) {
        throw new UnsupportedDeviceException(new AvianCryptoException("Android keystore is not hardware-backed"));
      }
    }
  }
}
