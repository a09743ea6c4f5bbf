/*
 * Drives the SDK's React Native key store, certificate, cipher, token and secrets modules the way
 * JS calls them. Each call goes through SdkRun, which hands the method a promise and waits for it
 * to settle. Certificates and ciphers travel between modules as string handles. The "gp" store is
 * saved, dropped from native and memory caches, and then read back from its file. The secret tests
 * reach the provider's non-public constructor and legacy writer by reflection and compare the raw
 * strings it leaves in SharedPreferences.
 */
package com.cydevia.groz.mygrozbeckert;

import static com.cydevia.groz.mygrozbeckert.SdkRun.call;
import static com.cydevia.groz.mygrozbeckert.SdkRun.module;
import static com.cydevia.groz.mygrozbeckert.SdkRun.rejection;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.dratatec.react.sdk.RNAvianPackage;
import com.dratatec.react.sdk.modules.RNCertificateModule;
import com.dratatec.react.sdk.modules.RNCipherModule;
import com.dratatec.react.sdk.modules.RNKeyStoreModule;
import com.dratatec.react.sdk.modules.RNSecretsModule;
import com.dratatec.react.sdk.modules.RNTokenModule;
import com.dratatec.sdk.AndroidKeyStoreProvider;
import com.dratatec.sdk.DeviceKeyStore;
import com.dratatec.sdk.KeyStore;
import com.dratatec.sdk.StorageMode;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.security.Key;
import java.security.KeyPairGenerator;
import java.util.Arrays;

import keystore.AndroidKeyStoreStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The methods of the SDK's key store, token and secrets modules on the native engine's replacement and the Android key
 * store stand-in, as JS calls them.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkKeyStoreTest {

    /**
     * The same hex string goes to the module store, to ciphers.fromKey and to the backup KeyStore,
     * so each read-back can be compared with it and ciphers made from either side must match.
     */
    private static final String KEY = "000102030405060708090a0b0c0d0e0f101112131415161718191a1b1c1d1e1f";

    @Test
    public void keyStoreKeepsKeysAndCertificatesAcrossASave() throws Exception {
        // Each module() call runs SdkRun.start again, which registers AndroidKeyStoreStandIn anew;
        // all three modules come from the host's one current React context.
        RNKeyStoreModule keyStores = module(RNKeyStoreModule.class);
        RNCertificateModule certificates = module(RNCertificateModule.class);
        RNCipherModule ciphers = module(RNCipherModule.class);
        // Resolves to a handle string for a native certificate; later steps pass this handle to
        // writeAttributes, putCertificate and readAttributes.
        String certificate = (String) call(certificates::createNew);
        JavaOnlyMap subject = new JavaOnlyMap();
        subject.putString("commonName", "Device");
        subject.putBoolean("virtual", false);
        call(p -> certificates.writeAttributes(certificate, subject, p));
        call(p -> keyStores.putCertificate("gp", "device", certificate, p));
        // Resolves with the store's attributes after the put, so one certificate and the single
        // key name "files" are counted here.
        ReadableMap attributes = (ReadableMap) call(p -> keyStores.putEncryptionKey("gp", "files", KEY, p));
        assertEquals(1, attributes.getInt("certificateCount"));
        assertEquals("files", attributes.getArray("encryptionKeyNames").getString(0));
        // The later reads rely on the file written here, because the native object and the memory
        // cache are both dropped next.
        call(p -> keyStores.save("gp", p));

        // as after a new start: the store is read from its file
        call(p -> keyStores.freeNativeObject("gp", p));
        // Both the free and this cache clear are needed so that getEncryptionKey must load "gp"
        // from disk instead of answering from memory.
        DeviceKeyStore.clearMemoryCache();
        assertEquals(KEY, call(p -> keyStores.getEncryptionKey("gp", "files", p)));
        // The store hands back a certificate handle of its own; its attributes still show the
        // commonName written before the save.
        String stored = (String) call(p -> keyStores.getCertificate("gp", "device", p));
        assertEquals("Device", ((ReadableMap) call(p -> certificates.readAttributes(stored, p))).getString("commonName"));
        // An unknown key name resolves with null instead of rejecting, because call fails on any
        // rejection.
        assertNull(call(p -> keyStores.getEncryptionKey("gp", "unknown", p)));

        // a cipher from the stored key opens what a cipher from the same key sealed
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        File plain = new File(dir, "plain.txt");
        File sealed = new File(dir, "sealed.bin");
        File opened = new File(dir, "opened.txt");
        Files.writeString(plain.toPath(), "file content");
        // The writer is built from the raw key and the reader from the stored key, with a null
        // third argument. The plaintext only comes back intact if both hold the same key.
        String writer = (String) call(p -> ciphers.fromKey(KEY, p));
        call(p -> ciphers.encryptFile(writer, plain.getPath(), sealed.getPath(), p));
        String reader = (String) call(p -> keyStores.getCipher("gp", "files", null, p));
        call(p -> ciphers.decryptFile(reader, sealed.getPath(), opened.getPath(), p));
        assertEquals("file content", Files.readString(opened.toPath()));

        // data sealed with a password elsewhere
        KeyStore backup = new KeyStore();
        backup.putEncryptionKey("backup", KEY);
        String data = Base64.encodeToString(backup.saveAsEncryptedData("password"), Base64.NO_WRAP);
        // rejection returns "code message", so the prefix check tests the rejection code for the
        // wrong password.
        assertTrue(rejection(p -> keyStores.loadFromEncryptedData("restored", data, "wrong", p)).startsWith("keystore_load_error"));
        // With the right password the data loads under the new name "restored", and the result
        // reports the backup's key name.
        ReadableMap restored = (ReadableMap) call(p -> keyStores.loadFromEncryptedData("restored", data, "password", p));
        assertEquals("backup", restored.getArray("encryptionKeyNames").getString(0));
        assertEquals(KEY, call(p -> keyStores.getEncryptionKey("restored", "backup", p)));
    }

    @Test
    public void tokensRebuildFromEachForm() {
        RNTokenModule tokens = module(RNTokenModule.class);
        // Only the password form carries a case id; the device form is built without one.
        ReadableMap fromPassword = (ReadableMap) call(p -> tokens.fromPassword("password", "salt", "case-9", p));
        ReadableMap fromDevice = (ReadableMap) call(p -> tokens.fromDeviceId("password", "device-1", p));
        assertEquals("case-9", fromPassword.getString("caseId"));
        // For each form, rebuilding from tokenString or urlString must give a map equal in every
        // field, compared through toHashMap.
        for (ReadableMap token : Arrays.asList(fromPassword, fromDevice)) {
            assertEquals(token.toHashMap(), ((ReadableMap) call(p -> tokens.fromTokenString(token.getString("tokenString"), p))).toHashMap());
            assertEquals(token.toHashMap(), ((ReadableMap) call(p -> tokens.fromURLString(token.getString("urlString"), p))).toHashMap());
        }
        assertEquals(fromDevice.toHashMap(), ((ReadableMap) call(p -> tokens.fromTokenHash(fromDevice.getString("tokenHash"), p))).toHashMap());
        // The assertions pin that replacing the trailer changes caseId but leaves tokenHash
        // unchanged.
        ReadableMap withCase = (ReadableMap) call(p -> tokens.setTrailerWithCase(fromDevice.getString("tokenString"), "case-7", "123456", p));
        assertEquals("case-7", withCase.getString("caseId"));
        assertEquals(fromDevice.getString("tokenHash"), withCase.getString("tokenHash"));

        // Both a malformed string and an empty URL string must reject with a code starting with
        // token_error.
        assertTrue(rejection(p -> tokens.fromTokenString("not a token", p)).startsWith("token_error"));
        assertTrue(rejection(p -> tokens.fromURLString("", p)).startsWith("token_error"));
    }

    @Test
    public void secretIsReadBackByTheModuleMadeAgain() {
        RNSecretsModule secrets = module(RNSecretsModule.class);
        call(p -> secrets.saveSecret("pin", "1234", p));

        RNSecretsModule again = null;
        // Makes a second RNSecretsModule from the package on the same context, keeping the last
        // one found; if none were made, the later call would hit null.
        for (NativeModule made : new RNAvianPackage().createNativeModules((ReactApplicationContext) SdkRun.start())) {
            if (made instanceof RNSecretsModule) {
                again = (RNSecretsModule) made;
            }
        }
        // Copied into a variable that is never reassigned, so the lambdas below may capture it.
        RNSecretsModule secretsAgain = again;
        assertEquals("1234", call(p -> secretsAgain.getSecret("pin", p)));
        assertNull(call(p -> secretsAgain.getSecret("unknown", p)));
    }

    /**
     * A provider of the secrets on this test's context, made as AndroidAvian makes it.
     */
    private static AndroidKeyStoreProvider newProvider() throws Exception {
        // The provider is only built after AndroidKeyStoreStandIn is registered, so its key
        // lookups reach that provider; the two-argument constructor is not public.
        SdkRun.start();
        Constructor<AndroidKeyStoreProvider> made = AndroidKeyStoreProvider.class.getDeclaredConstructor(Context.class, StorageMode.class);
        made.setAccessible(true);
        return made.newInstance(RuntimeEnvironment.getApplication(), StorageMode.HW);
    }

    @Test
    public void secretStoredAgainIsSealedWithAFreshIv() throws Exception {
        AndroidKeyStoreProvider provider = newProvider();
        // Opens the same preferences file the provider writes to; mode 0 is Context.MODE_PRIVATE.
        SharedPreferences stored = RuntimeEnvironment.getApplication().getSharedPreferences("AndroidAvian.Preferences", 0);
        provider.putString("pin", "1234");
        String first = stored.getString("pin", null);
        provider.putString("pin", "1234");
        // Two writes of the same value must leave different stored strings, which a fresh IV on
        // each seal gives.
        assertNotEquals(first, stored.getString("pin", null));

        // The non-public legacy writer gets the same two-write check, and getString must still
        // read its value back.
        Method putLegacyString = AndroidKeyStoreProvider.class.getDeclaredMethod("putLegacyString", String.class, String.class);
        putLegacyString.setAccessible(true);
        putLegacyString.invoke(provider, "pin", "5678");
        first = stored.getString("pin", null);
        putLegacyString.invoke(provider, "pin", "5678");
        assertNotEquals(first, stored.getString("pin", null));
        assertEquals("5678", provider.getString("pin"));
    }

    @Test
    public void rsaKeyLeftFromBeforeApi23GivesWayToAnAesKey() throws Exception {
        SdkRun.start();
        AndroidKeyStoreStandIn.Store keys = new AndroidKeyStoreStandIn.Store();
        // Keeps the current entry under this alias so that the finally block can put it back for
        // later tests.
        Key aes = keys.engineGetKey("SecretHardwareKey", null);
        // Puts an RSA private key under the AES alias before the provider exists; putting and
        // reading a secret must still round-trip.
        keys.engineSetKeyEntry("SecretHardwareKey", KeyPairGenerator.getInstance("RSA").generateKeyPair().getPrivate(), null, null);
        try {
            AndroidKeyStoreProvider provider = newProvider();
            provider.putString("pin", "1234");
            assertEquals("1234", provider.getString("pin"));
        } finally {
            keys.engineSetKeyEntry("SecretHardwareKey", aes, null, null);
        }
    }
}
