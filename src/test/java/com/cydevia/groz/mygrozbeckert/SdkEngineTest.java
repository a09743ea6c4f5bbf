package com.cydevia.groz.mygrozbeckert;

import static com.cydevia.groz.mygrozbeckert.SdkRun.call;
import static com.cydevia.groz.mygrozbeckert.SdkRun.module;
import static com.cydevia.groz.mygrozbeckert.SdkRun.rejection;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.dratatec.react.sdk.modules.RNAvianFunctionsModule;
import com.dratatec.react.sdk.modules.RNCertificateModule;
import com.dratatec.react.sdk.modules.RNCipherModule;
import com.dratatec.react.sdk.modules.RNRandomModule;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The methods of the SDK's functions, random, cipher and certificate modules on the native engine's replacement, as JS
 * calls them: results round-trip, a bad input gets the module's error.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkEngineTest {

    private static final String DATA = Base64.encodeToString("Data \u00e4\u0000\u00ff".getBytes(), Base64.NO_WRAP);

    @Test
    public void functionsEncodeDecodeDeriveAndMakeCodeWords() {
        RNAvianFunctionsModule functions = module(RNAvianFunctionsModule.class);
        assertEquals(DATA, call(p -> functions.decodeBase16((String) call(p2 -> functions.encodeBase16(DATA, p2)), p)));
        assertEquals(DATA, call(p -> functions.decodeBase64((String) call(p2 -> functions.encodeBase64(DATA, p2)), p)));
        assertEquals(DATA, call(p -> functions.decodeBase85((String) call(p2 -> functions.encodeBase85(DATA, p2)), p)));
        assertNull(call(p -> functions.decodeBase16("not base16", p)));

        String key = (String) call(p -> functions.deriveKey__2("password", DATA, 1000, 16, p));
        assertEquals(16, Base64.decode(key, Base64.NO_WRAP).length);
        assertEquals(key, call(p -> functions.deriveKey__2("password", DATA, 1000, 16, p)));
        assertNotEquals(key, call(p -> functions.deriveKey__2("password", DATA, 1001, 16, p)));

        String seed = Base64.encodeToString("0123456789abcdef".getBytes(), Base64.NO_WRAP);
        ReadableArray words = (ReadableArray) call(p -> functions.seedToCodeWords(seed, p));
        assertEquals(seed, call(p -> functions.codeWordsToSeed(words, p)));
        JavaOnlyArray wrong = new JavaOnlyArray();
        wrong.pushString("no-such-word");
        assertTrue(rejection(p -> functions.codeWordsToSeed(wrong, p)).startsWith("InvalidDataError"));
    }

    @Test
    public void randomFromOneSeedRepeatsItsBytes() {
        RNRandomModule random = module(RNRandomModule.class);
        String first = (String) call(p -> random.fromSeed(DATA, p));
        String second = (String) call(p -> random.fromSeed(DATA, p));
        String bytes = (String) call(p -> random.randomBytes(first, 24, p));
        assertEquals(24, Base64.decode(bytes, Base64.NO_WRAP).length);
        assertEquals(bytes, call(p -> random.randomBytes(second, 24, p)));
        String fresh = (String) call(random::createNew);
        assertNotEquals(call(p -> random.randomSeed(fresh, 24, p)), call(p -> random.randomSeed(fresh, 24, p)));

        assertTrue(rejection(p -> random.fromSeed("", p)).startsWith("rng_error"));
        call(p -> random.freeNativeObject(first, p));
        assertTrue(rejection(p -> random.randomBytes(first, 4, p)).startsWith("rng_null"));
    }

    @Test
    public void cipherDecryptsWhatItsKeyEncrypted() throws Exception {
        RNCipherModule cipher = module(RNCipherModule.class);
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        File plain = new File(dir, "plain.txt");
        File sealed = new File(dir, "sealed.bin");
        File opened = new File(dir, "opened.txt");
        Files.writeString(plain.toPath(), "file content");
        String key = "000102030405060708090a0b0c0d0e0f101112131415161718191a1b1c1d1e1f";

        String writer = (String) call(p -> cipher.fromKey(key, p));
        call(p -> cipher.encryptFile(writer, plain.getPath(), sealed.getPath(), p));
        assertFalse(Files.readString(sealed.toPath(), java.nio.charset.StandardCharsets.ISO_8859_1).contains("file content"));
        String reader = (String) call(p -> cipher.fromKey(key, p));
        call(p -> cipher.decryptFile(reader, sealed.getPath(), opened.getPath(), p));
        assertEquals("file content", Files.readString(opened.toPath()));
        ReadableMap attributes = (ReadableMap) call(p -> cipher.readCipherAttributes(reader, p));
        assertEquals(((ReadableMap) call(p -> cipher.readCipherAttributes(writer, p))).getString("hmac"), attributes.getString("hmac"));

        String other = (String) call(cipher::createNew);
        assertTrue(rejection(p -> cipher.decryptFile(other, sealed.getPath(), opened.getPath(), p)).startsWith("cipher_decrypt_error"));
        assertTrue(rejection(p -> cipher.encryptFile("unknown", plain.getPath(), sealed.getPath(), p)).startsWith("cipher_null"));
    }

    @Test
    public void certificateSignsVerifiesEncryptsAndKeepsItsAttributes() {
        RNCertificateModule certificates = module(RNCertificateModule.class);
        String certificate = (String) call(certificates::createNew);
        JavaOnlyMap subject = new JavaOnlyMap();
        subject.putString("commonName", "Device");
        subject.putString("countryName", "DE");
        subject.putString("deviceClassId", "gp-app");
        subject.putBoolean("virtual", true);
        ReadableMap written = (ReadableMap) call(p -> certificates.writeAttributes(certificate, subject, p));

        String bundle = (String) call(p -> certificates.toEncodedBundle(certificate, "secret", p));
        String restored = (String) call(p -> certificates.fromEncodedBundle(bundle, "secret", p));
        ReadableMap read = (ReadableMap) call(p -> certificates.readAttributes(restored, p));
        for (String name : new String[]{"commonName", "countryName", "deviceClassId", "keyId", "serialNumber", "validTo"}) {
            assertEquals(name, written.toHashMap().get(name), read.toHashMap().get(name));
        }
        assertTrue(read.getBoolean("virtual"));
        assertTrue(rejection(p -> certificates.fromEncodedBundle(bundle, "wrong", p)).startsWith("certificate_error"));

        String pem = (String) call(p -> certificates.toEncodedCert(restored, p));
        String publicOnly = (String) call(p -> certificates.fromEncodedCert(pem, p));
        String signature = (String) call(p -> certificates.signMessage(restored, DATA, p));
        assertEquals(true, call(p -> certificates.verifyMessage(publicOnly, DATA, signature, p)));
        assertEquals(false, call(p -> certificates.verifyMessage(publicOnly, "b3RoZXI=", signature, p)));
        assertTrue(rejection(p -> certificates.signMessage(publicOnly, DATA, p)).startsWith("certificate_sign_error"));
        String encryptedKey = (String) call(p -> certificates.encryptKey(publicOnly, "key", p));
        assertEquals("key", call(p -> certificates.decryptKey(certificate, encryptedKey, p)));
        assertTrue(rejection(p -> certificates.fromEncodedCert("garbage", p)).startsWith("certificate_error"));
    }
}
