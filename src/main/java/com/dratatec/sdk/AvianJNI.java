/*
 * Loads a platform-specific native library and exposes it to Java through static native entry
 * points for certificates, ciphers, key stores, random generation, tokens and encoding helpers,
 * plus a set of thin wrappers around newer Android and React Native view APIs. The static
 * initializer runs first on any use of the class: on Android it loads the library by name,
 * elsewhere it builds a resource name from os(), arch() and extension(), copies that resource out
 * of the JAR into a temporary directory, and loads it from there. Nearly every native entry takes
 * a long handle as its first argument, and the factories (the _new and from... entries) return
 * long values of the same kind. The tempDir field is the only Java-side state, created on the
 * first extraction and reused by later ones.
 */
package com.dratatec.sdk;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.drawable.Drawable;
import android.media.AudioFocusRequest;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;
import android.security.keystore.KeyGenParameterSpec;

import com.facebook.react.views.textinput.ReactEditText;
import com.facebook.react.views.view.ReactViewGroup;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.FileSystemNotFoundException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.ProviderNotFoundException;
import java.nio.file.StandardCopyOption;

/**
 * Calling any member, native or wrapper, first triggers class initialization, so the library is
 * loaded before the first native call; if the initializer throws, the JVM reports
 * ExceptionInInitializerError and later uses of the class fail with NoClassDefFoundError.
 */
final class AvianJNI {

    static {
        // Computed once and passed to arch() and extension(), so the platform is detected a single
        // time per load.
        String os = os();
        if (os.equals("android")) {
            // Android resolves the library from the app's own native library directories, so no
            // architecture or extension is needed here; arch() and extension() would throw for
            // "android", which is why they are only reached in the else branch.
            System.loadLibrary("AvianJNI");
        } else {
            // Example: on 64-bit Linux os() gives "linux" and arch() gives "x86_64", producing
            // "libAvianJNI-linux-x86_64.so"; on Apple silicon the result is
            // "libAvianJNI-darwin-arm64.jnilib".
            loadLibraryFromJar("libAvianJNI-" + os + "-" + arch(os) + extension(os));
        }
    }

    /**
     * Maps system properties to a short platform tag; unmatched names fall through to "unknown".
     */
    static String os() {
        // Checked before os.name because the Android runtime reports a Linux os.name, which would
        // otherwise be classified as "linux".
        if (System.getProperty("java.vm.name", "").toLowerCase().equals("dalvik")) {
            return "android";
        }

        // An empty default keeps a missing property from causing a NullPointerException and lets
        // it fall through to "unknown".
        String osName = System.getProperty("os.name", "").toLowerCase();
        if (osName.startsWith("linux")) {
            return "linux";
        } else if (osName.startsWith("windows")) {
            return "win32";
        } else if (osName.startsWith("mac os x") || osName.startsWith("darwin")) {
            return "darwin";
        } else if (osName.startsWith("freebsd")) {
            return "freebsd";
        } else if (osName.startsWith("android")) {
            return "android";
        } else if (osName.startsWith("sunos")) {
            return "sunos";
        } else if (osName.startsWith("hp-ux")) {
            return "hpux";
        }
        return "unknown";
    }

    /**
     * Chooses the native library file suffix for a platform tag from os(); "linux", "freebsd",
     * "sunos", "hpux" and "unknown" all take the default ".so".
     */
    static String extension(String os) {
        switch (os) {
            case "android":
                // Android libraries are loaded by name in the static initializer, so no file
                // suffix applies there and asking for one is rejected.
                throw new IllegalArgumentException();
            case "darwin":
                return ".jnilib";
            case "win32":
                return ".dll";
            default:
                return ".so";
        }
    }

    /**
     * Normalizes os.arch into the architecture token of the resource name; order of the checks
     * matters because several tests are prefix matches.
     */
    static String arch(String os) {
        if (os.equals("android")) {
            throw new IllegalArgumentException();
        }

        String arch = System.getProperty("os.arch", "").toLowerCase();

        // All 32-bit Intel spellings collapse to "x86", e.g. "i686" becomes "x86".
        if (arch.equals("x86") || arch.equals("i386") || arch.equals("i486") || arch.equals("i586") || arch.equals("i686")) {
            return "x86";
        } else if (arch.equals("amd64") || arch.equals("x86_64") || arch.equals("x86-64") || arch.equals("x64")) {
            return "x86_64";
        } else if (arch.startsWith("aarch64") || arch.startsWith("armv8") || arch.startsWith("arm64")) {
            return "arm64";
        } else if (arch.startsWith("armv7") || arch.startsWith("armeabi-v7")) {
            return "armv7";
        } else if (arch.startsWith("arm")) {
            return "arm";
        } else if (arch.equals("sparc")) {
            return "sparc";
        } else if (arch.equals("sparcv9")) {
            return "sparcv9";
        } else if (arch.equals("pa_risc2.0")) {
            return "risc2";
        } else if (arch.equals("ppc")) {
            return "ppc";
        } else if (arch.equals("ppc64le")) {
            return "ppc64le";
        } else if (arch.startsWith("ppc")) {
            return "ppc64";
        }
        // An "unknown" token still yields a resource name, so the later JAR lookup fails with the
        // not-found error unless a file with that name is packaged.
        return "unknown";
    }

    /**
     * Reports whether the default file system offers the "posix" attribute view; any lookup
     * failure is treated as not POSIX so cleanup falls back to deletion at exit.
     */
    static boolean isPosixCompliant() {
        try {
            return FileSystems.getDefault().supportedFileAttributeViews().contains("posix");
        } catch (FileSystemNotFoundException | ProviderNotFoundException 
                | SecurityException e) {
            return false;
        }
    }

    /**
     * Created lazily by the first loadLibraryFromJar call and reused afterward, so all extracted
     * libraries of one process share one directory.
     */
    private static File tempDir;

    /**
     * Copies the resource "/libs/" + path out of the JAR into tempDir under the same file name,
     * then loads it with System.load, which needs a real file path rather than a JAR entry.
     */
    static void loadLibraryFromJar(String path) {

        if (tempDir == null) {
            // The System.nanoTime suffix gives each process its own directory name, so concurrent
            // processes do not overwrite each other's extracted file.
            tempDir = new File(System.getProperty("java.io.tmpdir"),
                    "avn-java-sdk-" + System.nanoTime());
            // mkdir returns false if the directory already exists or the parent is not writable,
            // and both cases abort the load.
            if (!tempDir.mkdir()) {
                throw new RuntimeException(
                        "Failed to create temporary directory for native "
                                + "library at: " + tempDir.getName());
            }
            // Registered before any file inside it; files registered with deleteOnExit later are
            // deleted first at exit, so the directory can be empty when its own turn comes.
            tempDir.deleteOnExit();
        }
       
        File temp = new File(tempDir, path);
       
        // getResourceAsStream returns null when the resource is absent; try-with-resources skips
        // closing a null resource, and the null reaches Files.copy instead.
        try (InputStream is = AvianJNI.class.getResourceAsStream("/libs/" + path)) {
            // REPLACE_EXISTING lets a second load of the same name in this process overwrite an
            // earlier copy instead of failing.
            Files.copy(is, temp.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            // Removes any partially written file before reporting the read failure.
            temp.delete();
            throw new RuntimeException(
                    "Could not read native library " + path + " in JAR", e);
        } catch (NullPointerException e) {
            temp.delete();
            throw new RuntimeException(
                    "Could not find native library " + path + " in JAR");
        }
   
        try {
            // If loading fails, the error propagates from here after the finally block has
            // arranged removal of the file.
            System.load(temp.getAbsolutePath());
        } finally {
            // On POSIX systems a loaded library stays mapped after its file is unlinked, so the
            // copy can be removed immediately; other file systems such as Windows keep a loaded
            // file locked, so its removal is deferred to exit.
            if (isPosixCompliant()) {
                temp.delete();
            } else {
                temp.deleteOnExit();

            }
        }
    }
  
    /**
     * Certificate entries follow Type_member naming: _get/_set pairs read and write one property
     * of the object named by inHandle, and suffixes _1 and _2 mark overloads that take extra
     * arguments.
     */
    static final native boolean Certificate_canDecryptKeys_get(long inHandle);
    static final native boolean Certificate_canSignCertificates_get(long inHandle);
    static final native boolean Certificate_canSignMessages_get(long inHandle);
    static final native String Certificate_commonName_get(long inHandle);
    static final native void Certificate_commonName_set(long inHandle, String inSetValue);
    static final native String Certificate_countryName_get(long inHandle);
    static final native void Certificate_countryName_set(long inHandle, String inSetValue);
    static final native String Certificate_decryptKey(long inHandle, String inEncryptedKey);
    /**
     * Every delete entry except Token's takes a boolean along with the handle; Token_delete takes
     * the handle alone.
     */
    static final native void Certificate_delete(long inHandle, boolean inTransferOwnership);
    static final native String Certificate_deviceClassId_get(long inHandle);
    static final native void Certificate_deviceClassId_set(long inHandle, String inSetValue);
    static final native String Certificate_deviceUUID_get(long inHandle);
    static final native String Certificate_dnsName_get(long inHandle);
    static final native void Certificate_dnsName_set(long inHandle, String inSetValue);
    static final native String Certificate_encryptKey(long inHandle, String inPlaintextKey);
    /**
     * The from... factories take encoded or binary input and return a long handle of the same kind
     * that the instance entries accept as inHandle.
     */
    static final native long Certificate_fromBinaryCSR(byte[] inRawBytes_0);
    static final native long Certificate_fromBinaryCert(byte[] inRawBytes_0);
    static final native long Certificate_fromBinaryCert_1(byte[] inRawBytes_0, byte[] inPrivateKey_1);
    static final native long Certificate_fromBinaryCert_2(byte[] inRawBytes_0, byte[] inPrivateKey_1, String inPassword_2);
    static final native long Certificate_fromBinaryPrivkey(byte[] inRawBytes_0);
    static final native long Certificate_fromBinaryPrivkey_1(byte[] inRawBytes_0, String inPassword_1);
    static final native long Certificate_fromEncodedBundle(String inEncodedBundle_0);
    static final native long Certificate_fromEncodedBundle_1(String inEncodedBundle_0, String inPassword_1);
    static final native long Certificate_fromEncodedCSR(String inEncodedCSR);
    static final native long Certificate_fromEncodedCert(String inEncodedCert);
    static final native long Certificate_fromEncodedCert_1(String inEncodedCert_0, String inEncodedPrivkey_1);
    static final native long Certificate_fromEncodedCert_2(String inEncodedCert_0, String inEncodedPrivkey_1, String inPassword_2);
    static final native long Certificate_fromEncodedPrivkey(String inEncodedPrivateKey);
    static final native long Certificate_fromEncodedPrivkey_1(String inEncodedPrivateKey_0, String inPassword_1);
    static final native long Certificate_fromSeed(byte[] inSeedBytes_0, int inCertCount_1);
    static final native String Certificate_givenName_get(long inHandle);
    static final native void Certificate_givenName_set(long inHandle, String inSetValue);
    static final native String Certificate_ipAddress_get(long inHandle);
    static final native void Certificate_ipAddress_set(long inHandle, String inSetValue);
    static final native boolean Certificate_isExpired_get(long inHandle);
    /**
     * Takes two handles, the certificate being checked and the certificate tested as its signer.
     */
    static final native boolean Certificate_isSignedBy(long inHandle, long inCertificate);
    static final native boolean Certificate_isSigned_get(long inHandle);
    static final native boolean Certificate_isVirtual_get(long inHandle);
    static final native void Certificate_isVirtual_set(long inHandle, boolean inSetValue);
    static final native String Certificate_keyId_get(long inHandle);
    static final native String Certificate_locality_get(long inHandle);
    static final native void Certificate_locality_set(long inHandle, String inSetValue);
    static final native long Certificate_new();
    static final native String Certificate_organizationName_get(long inHandle);
    static final native void Certificate_organizationName_set(long inHandle, String inSetValue);
    static final native String Certificate_organizationalUnitName_get(long inHandle);
    static final native void Certificate_organizationalUnitName_set(long inHandle, String inSetValue);
    /**
     * Returns a long value rather than a string, unlike the name fields.
     */
    static final native long Certificate_serialNumber_get(long inHandle);
    static final native String Certificate_signMessage(long inHandle, byte[] message);
    static final native String Certificate_signingKeyId_get(long inHandle);
    static final native String Certificate_stateOrProvinceName_get(long inHandle);
    static final native void Certificate_stateOrProvinceName_set(long inHandle, String inSetValue);
    static final native String Certificate_surName_get(long inHandle);
    static final native void Certificate_surName_set(long inHandle, String inSetValue);
    static final native byte[] Certificate_toBinaryCSR(long inHandle);
    static final native byte[] Certificate_toBinaryCert(long inHandle);
    static final native byte[] Certificate_toBinaryPrivkey(long inHandle);
    static final native byte[] Certificate_toBinaryPrivkey_1(long inHandle, String inPassword_0);
    static final native String Certificate_toEncodedBundle(long inHandle);
    static final native String Certificate_toEncodedBundle_1(long inHandle, String inPassword_0);
    static final native String Certificate_toEncodedCSR(long inHandle);
    static final native String Certificate_toEncodedCert(long inHandle);
    static final native String Certificate_toEncodedPrivkey(long inHandle);
    static final native String Certificate_toEncodedPrivkey_1(long inHandle, String inPassword_0);
    static final native byte[] Certificate_toTempPKCS12(long inHandle);
    static final native long Certificate_token_get(long inHandle);
    static final native void Certificate_token_set(long inHandle, long inSetValue);
    /**
     * validFrom and validTo come back as short arrays; their layout is set by the native side.
     */
    static final native short[] Certificate_validFrom_get(long inHandle);
    static final native short[] Certificate_validTo_get(long inHandle);
    static final native boolean Certificate_verifyMessage(long inHandle, byte[] message, String signature);
    /**
     * Cipher entries use the same handle and naming scheme; Cipher_fromKey_1 additionally accepts
     * an HMAC string next to the key.
     */
    static final native String Cipher_checksum_get(long inHandle);
    static final native void Cipher_decryptFile(long inHandle, String inPathToInput, String inPathToOutput);
    /**
     * Unlike encryptFileStart, the decrypt start entry takes a header byte array as input.
     */
    static final native byte[] Cipher_decryptFileStart(long inHandle, byte[] inHeader);
    static final native byte[] Cipher_decryptFinish(long inHandle);
    static final native byte[] Cipher_decryptMessage(long inHandle, byte[] ciphertext);
    static final native byte[] Cipher_decryptPart(long inHandle, byte[] ciphertext);
    static final native void Cipher_delete(long inHandle, boolean inTransferOwnership);
    /**
     * The file entries work on paths, not streams, and return nothing, so failures can only
     * surface from the native side.
     */
    static final native void Cipher_encryptFile(long inHandle, String inPathToInput, String inPathToOutput);
    static final native byte[] Cipher_encryptFileStart(long inHandle);
    static final native byte[] Cipher_encryptFinish(long inHandle);
    static final native byte[] Cipher_encryptMessage(long inHandle, byte[] plaintext);
    static final native byte[] Cipher_encryptPart(long inHandle, byte[] plaintext);
    static final native long Cipher_fileFormat_get(long inHandle);
    static final native void Cipher_fileFormat_set(long inHandle, long inSetValue);
    static final native long Cipher_fromKey(String inKey);
    static final native long Cipher_fromKey_1(String inKey_0, String inHmac_1);
    static final native String Cipher_hmac_get(long inHandle);
    static final native boolean Cipher_isIntegrityEnabled_get(long inHandle);
    static final native void Cipher_isIntegrityEnabled_set(long inHandle, boolean inSetValue);
    static final native boolean Cipher_isPartial_get(long inHandle);
    static final native String Cipher_key_get(long inHandle);
    static final native long Cipher_new();
    static final native String Cipher_nonce_get(long inHandle);
    static final native void Cipher_nonce_set(long inHandle, String inSetValue);
    /**
     * KeyStore entries keep certificates and encryption keys under string names; count entries
     * return long and the names entries return String arrays.
     */
    static final native long KeyStore_certificateCount_get(long inHandle);
    static final native String[] KeyStore_certificateNames_get(long inHandle);
    static final native void KeyStore_clearCertificates(long inHandle);
    static final native void KeyStore_clearEncryptionKeys(long inHandle);
    static final native void KeyStore_delete(long inHandle, boolean inTransferOwnership);
    static final native long KeyStore_encryptionKeyCount_get(long inHandle);
    static final native String[] KeyStore_encryptionKeyNames_get(long inHandle);
    /**
     * getCertificate and getCipher return handles that can be passed to the Certificate and Cipher
     * entries.
     */
    static final native long KeyStore_getCertificate(long inHandle, String inCertificateName);
    static final native long KeyStore_getCipher(long inHandle, String inKeyName);
    static final native long KeyStore_getCipher_1(long inHandle, String inKeyName_0, String inPassword_1);
    static final native String KeyStore_getEncryptionKey(long inHandle, String inKeyName);
    static final native boolean KeyStore_hasCertificate(long inHandle, String inName);
    static final native boolean KeyStore_hasEncryptionKey(long inHandle, String inKeyName);
    /**
     * The encrypted load and save entries take a password together with the data or path.
     */
    static final native void KeyStore_loadFromEncryptedData(long inHandle, byte[] inEncryptedData_0, String inPassword_1);
    static final native void KeyStore_loadFromEncryptedFile(long inHandle, String inPathToKeyStore_0, String inPassword_1);
    static final native long KeyStore_new();
    /**
     * Stores a certificate by its handle under the given name.
     */
    static final native void KeyStore_putCertificate(long inHandle, long inCertificate, String inCertificateName_1);
    static final native void KeyStore_putEncryptionKey(long inHandle, String inKeyName, String inKey_1);
    static final native void KeyStore_removeCertificate(long inHandle, String inCertificateName);
    static final native void KeyStore_removeEncryptionKey(long inHandle, String inKeyName);
    static final native byte[] KeyStore_saveAsEncryptedData(long inHandle, String inPassword);
    static final native void KeyStore_saveAsEncryptedFile(long inHandle, String inPathToKeyStore, String inPassword_1);
    /**
     * Random entries: byte counts and seed sizes are passed as long values, and fromSeed builds a
     * generator from caller-supplied seed bytes.
     */
    static final native void Random_delete(long inHandle, boolean inTransferOwnership);
    static final native long Random_fromSeed(byte[] seedBytes);
    static final native byte[] Random_getRandomBytes(long inHandle, long inByteCount_0);
    static final native byte[] Random_getRandomSeed(long inHandle, long inSeedSize);
    static final native long Random_new();
    /**
     * Token_copy returns a new handle from an existing one.
     */
    static final native long Token_copy(long inHandle);
    static final native void Token_delete(long inHandle);
    /**
     * The fromDeviceId and fromPassword overloads add salt, iterations, memory and case id
     * parameters in turn; the numbered suffix tells them apart because JNI names here carry no
     * parameter types.
     */
    static final native long Token_fromDeviceId(String inDeviceId_0, String inPassword_1);
    static final native long Token_fromDeviceId_1(String inDeviceId_0, String inPassword_1, String inTime_2, String inCaseId_3);
    static final native long Token_fromDeviceId_2(String inDeviceId_0, String inPassword_1, String inSalt_2, long inIterations_3, String inCaseId_4);
    static final native long Token_fromDeviceId_3(String inDeviceId_0, String inPassword_1, String inSalt_2, long inIterations_3, long inMemory_4, String inCaseId_5);
    static final native long Token_fromPassword(String inPassword_0, String inSalt_1, String inCaseId_2);
    static final native long Token_fromPassword_1(String inPassword_0, String inSalt_1, long inIterations_2, String inCaseId_3);
    static final native long Token_fromPassword_2(String inPassword_0, String inSalt_1, long inIterations_2, long inMemory_3, String inCaseId_4);
    static final native long Token_fromTokenHash(byte[] inTokenHash_0);
    static final native long Token_fromTokenHash_1(byte[] inTokenHash_0, byte[] inTrailer_1);
    static final native long Token_fromTokenString(String inToken_0);
    static final native long Token_fromUrlString(String inUrl);
    static final native String Token_getCaseIdFromTrailer(long inHandle);
    static final native long Token_new();
    static final native void Token_setTrailerWithCase(long inHandle, String inCaseId);
    static final native void Token_setTrailerWithCase_1(long inHandle, String inCaseId_0, String inRedactedCaseType_1);
    static final native byte[] Token_tokenHash_get(long inHandle);
    static final native void Token_tokenHash_set(long inHandle, byte[] inSetValue);
    static final native String Token_tokenString_get(long inHandle);
    static final native byte[] Token_trailer_get(long inHandle);
    static final native void Token_trailer_set(long inHandle, byte[] inSetValue);
    static final native String Token_urlString_get(long inHandle);
    /**
     * Static helpers that take no handle: base-16/64/85 encode and decode, key derivation, and
     * conversion between code words and seed bytes.
     */
    static final native byte[] Avian_codeWordsToSeed(String[] inCodeWords);
    static final native byte[] Avian_decodeBase16(String encodedStr);
    static final native byte[] Avian_decodeBase64(String encodedStr);
    static final native byte[] Avian_decodeBase85(String encodedStr);
    static final native byte[] Avian_deriveKey(String password, byte[] salt);
    static final native byte[] Avian_deriveKey_1(String password, byte[] salt, long iterations);
    /**
     * Adds an output byte count to the iteration-count overload.
     */
    static final native byte[] Avian_deriveKey_2(String password, byte[] salt, long iterations, long bytes);
    static final native String Avian_encodeBase16(byte[] data);
    static final native String Avian_encodeBase64(byte[] data);
    static final native String Avian_encodeBase85(byte[] data);
    static final native String[] Avian_seedToCodeWords(byte[] inSeedBytes_0);

    // Outlined calls to Android APIs that are only present on newer API levels.
    public static int getJustificationMode(ReactEditText text) {
        // Each wrapper below forwards straight to one framework method or constructor and adds no
        // checks of its own.
        return text.getJustificationMode();
    }

    /**
     * Both no-op methods have empty bodies and return immediately.
     */
    public static void noop() {
    }

    public static void noopAlt() {
    }

    /**
     * Builds a color filter from an ARGB color int and a blend mode.
     */
    public static BlendModeColorFilter createBlendModeColorFilter(int color, BlendMode mode) {
        return new BlendModeColorFilter(color, mode);
    }

    public static void setJustificationMode(ReactEditText text, int mode) {
        text.setJustificationMode(mode);
    }

    public static Drawable getTextCursorDrawable(ReactEditText text) {
        return text.getTextCursorDrawable();
    }

    public static void setTextCursorDrawable(ReactEditText text, Drawable drawable) {
        text.setTextCursorDrawable(drawable);
    }

    /**
     * Starts a focus request builder from a focus gain constant.
     */
    public static AudioFocusRequest.Builder newAudioFocusRequestBuilder(int focusGain) {
        return new AudioFocusRequest.Builder(focusGain);
    }

    /**
     * Starts a builder pre-filled with the settings of an existing request.
     */
    public static AudioFocusRequest.Builder newAudioFocusRequestBuilder(AudioFocusRequest request) {
        return new AudioFocusRequest.Builder(request);
    }

    public static void setAutofillHints(ReactEditText text, String[] hints) {
        text.setAutofillHints(hints);
    }

    /**
     * The three media metrics builders below take no arguments; newTrackChangeEventBuilder takes
     * the track type.
     */
    public static NetworkEvent.Builder newNetworkEventBuilder() {
        return new NetworkEvent.Builder();
    }

    public static PlaybackMetrics.Builder newPlaybackMetricsBuilder() {
        return new PlaybackMetrics.Builder();
    }

    public static PlaybackStateEvent.Builder newPlaybackStateEventBuilder() {
        return new PlaybackStateEvent.Builder();
    }

    public static TrackChangeEvent.Builder newTrackChangeEventBuilder(int type) {
        return new TrackChangeEvent.Builder(type);
    }

    public static void setImportantForAutofill(ReactEditText text, int mode) {
        text.setImportantForAutofill(mode);
    }

    public static void setForeground(ReactViewGroup group, Drawable drawable) {
        group.setForeground(drawable);
    }

    /**
     * purposes is a bit mask of key purpose flags combined with bitwise OR.
     */
    public static KeyGenParameterSpec.Builder newKeyGenParameterSpecBuilder(String keystoreAlias, int purposes) {
        return new KeyGenParameterSpec.Builder(keystoreAlias, purposes);
    }
}
