/*
 * Runs the SDK's device certificate manager, token and HTTP client modules the way JS calls them.
 * SdkRun.call hands a module method a promise and returns what it resolved with, and
 * SdkRun.rejection returns the rejection text, whose leading error code is checked. One key
 * service answers the token and certificate requests; a second server serves the file download.
 * The manager's attributes are shared state: each test writes them first, and the token test puts
 * the default service back after pointing it at an unreachable host. A device certificate has to
 * be issued before a client that presents it can be created; after deleteAll, creating such a
 * client fails.
 */
package com.cydevia.groz.mygrozbeckert;

import static com.cydevia.groz.mygrozbeckert.SdkRun.call;
import static com.cydevia.groz.mygrozbeckert.SdkRun.module;
import static com.cydevia.groz.mygrozbeckert.SdkRun.rejection;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dratatec.react.sdk.modules.RNCertificateModule;
import com.dratatec.react.sdk.modules.RNDeviceCertificateManagerModule;
import com.dratatec.react.sdk.modules.RNHttpClientModule;
import com.dratatec.react.sdk.modules.RNTokenModule;
import com.dratatec.sdk.AndroidAvian;
import com.dratatec.sdk.DeviceKeyStore;
import com.dratatec.sdk.ServerToken;
import com.dratatec.sdk.StorageMode;
import com.dratatec.sdk.https.GsonHelper;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.Security;
import java.time.Instant;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The SDK's device certificate manager and HTTP client modules against the key service's replacement and the data
 * server stand-in (stubs/couch): a device certificate requested, stored and used as TLS client key, tokens requested,
 * a pending case, an unreachable service, a download.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkKeyServiceTest {

    /**
     * The manager's attributes as JS writes them: no anchors or certificates, the given key service.
     */
    private static JavaOnlyMap managerAttributes(String keyServiceUrl) {
        // A null keyServiceURL, as most tests pass, leaves the manager on its default key service,
        // which the requests below then reach.
        JavaOnlyMap attributes = new JavaOnlyMap();
        attributes.putArray("anchorCertificateIds", new JavaOnlyArray());
        attributes.putString("keyServiceURL", keyServiceUrl);
        return attributes;
    }

    @Test
    public void deviceCertificateIsIssuedStoredAndUsedByTheHttpClient() throws Exception {
        RNDeviceCertificateManagerModule manager = module(RNDeviceCertificateManagerModule.class);
        RNCertificateModule certificates = module(RNCertificateModule.class);
        RNHttpClientModule http = module(RNHttpClientModule.class);
        call(p -> manager.writeAttributes(managerAttributes(null), p));
        String key = (String) call(certificates::createNew);
        JavaOnlyMap subject = new JavaOnlyMap();
        subject.putString("commonName", "Device");
        subject.putString("deviceClassId", "gp-app");
        subject.putBoolean("virtual", false);
        call(p -> certificates.writeAttributes(key, subject, p));

        // The issued certificate is a new handle, distinct from the key it was requested for. Its
        // attributes show what the service filled in: a device UUID, and a signing key other than
        // the certificate's own key.
        String issued = (String) call(p -> manager.requestDeviceCertificate(key, p));
        ReadableMap attributes = (ReadableMap) call(p -> certificates.readAttributes(issued, p));
        String uuid = attributes.getString("deviceUUID");
        assertNotNull(uuid);
        assertEquals("gp-app", attributes.getString("deviceClassId"));
        assertNotEquals(attributes.getString("keyId"), attributes.getString("signingKeyId"));
        assertEquals(issued, ((ReadableMap) call(manager::readAttributes)).getString("deviceCertId"));
        // Clearing the memory cache makes getDefaultKeyStore read from storage. This shows the
        // certificate was persisted under "_self" and not merely cached.
        DeviceKeyStore.clearMemoryCache();
        assertEquals(uuid, DeviceKeyStore.getDefaultKeyStore().getCertificate("_self").getDeviceUUID());

        // every method of the client reaches the server, with the device certificate as TLS client key
        JavaOnlyMap headers = new JavaOnlyMap();
        headers.putString("X-Client", "gp");
        // With both flags true, the client presents the device certificate during TLS; the
        // "client" block of the echo reply shows it as authorized, with the device UUID as subject
        // UID.
        String client = (String) call(p -> http.createHttpClient(true, true, "https://pki.eu.keyservice.example/echo/", headers, p));
        // The leading slash of "/devices" does not replace the base path: it is joined after
        // "/echo/" to give "/echo/devices".
        Map<String, Object> got = ((ReadableMap) call(p -> http.get(client, "/devices", p))).toHashMap();
        assertEquals("/echo/devices", got.get("path"));
        // The header arrives under a lower-case name, so it is looked up as "x-client".
        assertEquals("gp", ((Map<?, ?>) got.get("headers")).get("x-client"));
        Map<?, ?> tls = (Map<?, ?>) got.get("client");
        assertEquals(true, tls.get("authorized"));
        assertEquals(uuid, ((Map<?, ?>) tls.get("subject")).get("UID"));
        assertEquals("POST", ((ReadableMap) call(p -> http.post(client, "d", "{\"a\":1}", p))).getString("method"));
        assertEquals("PUT", ((ReadableMap) call(p -> http.put(client, "d", "{\"a\":1}", p))).getString("method"));
        ReadableMap patched = (ReadableMap) call(p -> http.patch(client, "d", "{\"a\":1}", p));
        assertEquals("PATCH", patched.getString("method"));
        // The JSON body sent as a string comes back parsed into a map, so its field reads as the
        // integer 1.
        assertEquals(1, patched.getMap("body").getInt("a"));
        assertEquals("DELETE", ((ReadableMap) call(p -> http.delete(client, "d", p))).getString("method"));
        // With both flags false, no client certificate is sent and the echo's "client" entry is
        // null. The relative path "echo/x" is appended to a base that has no trailing slash.
        String plain = (String) call(p -> http.createHttpClient(false, false, "https://pki.eu.keyservice.example", headers, p));
        assertTrue(((ReadableMap) call(p -> http.get(plain, "echo/x", p))).isNull("client"));
        assertTrue(rejection(p -> http.get(plain, "nothing", p)).startsWith("get_failed"));

        call(manager::deleteAll);
        assertNull(((ReadableMap) call(manager::readAttributes)).getString("deviceCertId"));
        // Once deleteAll has removed the device certificate, a client that needs it cannot be
        // built at all.
        assertTrue(rejection(p -> http.createHttpClient(true, true, "https://pki.eu.keyservice.example", headers, p))
                .startsWith("http_client_create_failed"));
    }

    @Test
    public void tokensAreRequestedFromTheKeyService() {
        RNDeviceCertificateManagerModule manager = module(RNDeviceCertificateManagerModule.class);
        RNTokenModule tokens = module(RNTokenModule.class);
        call(p -> manager.writeAttributes(managerAttributes(null), p));
        // The password alone picks the service's answer: one code gets an activation token, one a
        // pending case, and any other a refusal.
        String activation = ((ReadableMap) call(p -> tokens.fromPassword("activation-code", "mygb", "", p))).getString("tokenString");
        String pending = ((ReadableMap) call(p -> tokens.fromPassword("case-code", "mygb", "", p))).getString("tokenString");
        String unknown = ((ReadableMap) call(p -> tokens.fromPassword("other", "mygb", "", p))).getString("tokenString");

        ReadableMap serverToken = (ReadableMap) call(p -> manager.requestToken(activation, p));
        assertEquals("ActivationToken", serverToken.getString("type"));
        assertEquals("gp-app", serverToken.getString("deviceClassId"));
        assertEquals("DE", serverToken.getString("countryName"));
        assertEquals("customer", serverToken.getMap("userData").getString("role"));
        // A pending case is a rejection, not a result: its text is the code, a space, and the case
        // details as compact JSON.
        assertEquals("pending_exception {\"caseId\":\"case-1\",\"caseHint\":\"Your contact person confirms the case\"}",
                rejection(p -> manager.requestToken(pending, p)));
        assertTrue(rejection(p -> manager.requestToken(unknown, p)).startsWith("request_token_failed"));
        // A string that is not a token fails with token_error before any request, unlike the
        // refused token above.
        assertTrue(rejection(p -> manager.requestToken("not a token", p)).startsWith("token_error"));

        call(p -> manager.writeAttributes(managerAttributes("https://unreachable.keyservice.example"), p));
        // An unreachable service gives the same request_token_failed code as a token the service
        // refuses.
        assertTrue(rejection(p -> manager.requestToken(activation, p)).startsWith("request_token_failed"));
        call(p -> manager.writeAttributes(managerAttributes(null), p));
    }

    @Test
    public void tokenDatesAreUtcAndEmptyMapsAreLeftOut() {
        RNDeviceCertificateManagerModule manager = module(RNDeviceCertificateManagerModule.class);
        RNTokenModule tokens = module(RNTokenModule.class);
        call(p -> manager.writeAttributes(managerAttributes(null), p));
        String activation = ((ReadableMap) call(p -> tokens.fromPassword("activation-code", "mygb", "", p))).getString("tokenString");
        Date expiration = Date.from(Instant.parse("2099-12-31T23:59:00Z"));
        // The default time zone is JVM-wide, so it is saved here and restored in the finally block
        // even if an assertion fails.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        try {
            // The expiration reaches JS as Date.toString(), which renders in the default zone.
            // Comparing against the same instant formatted under the Berlin zone checks that the
            // value is unchanged, not shifted.
            assertEquals(expiration.toString(), ((ReadableMap) call(p -> manager.requestToken(activation, p))).getString("expiration"));
            ServerToken token = new ServerToken();
            token.setExpiration(expiration);
            // The Gson form is in UTC with a Z suffix and minute precision. Only the set field
            // appears: the token's other fields, including its empty maps, are left out.
            assertEquals("{\"expiration\":\"2099-12-31T23:59Z\"}", GsonHelper.getGson().toJson(token));
            token.delete();
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void deleteAllRejectsWhenTheKeyStoreCannotBeLoaded() throws Exception {
        ReactApplicationContext context = (ReactApplicationContext) SdkRun.start();
        // Clearing the SDK's static key store provider and removing the AndroidKeyStore security
        // provider leave a hardware-mode manager unable to load its key store.
        Field made = AndroidAvian.class.getDeclaredField("keyStoreProvider");
        made.setAccessible(true);
        Object provider = made.get(null);
        made.set(null, null);
        Security.removeProvider("AndroidKeyStore");
        try {
            // The manager is built here, not taken from module, so it is created while the
            // provider is missing.
            RNDeviceCertificateManagerModule manager = new RNDeviceCertificateManagerModule(context, StorageMode.HW);
            assertTrue(rejection(manager::deleteAll).startsWith("UnsupportedDeviceError"));
        } finally {
            // The field is restored and SdkRun.start is run again, so that the setup the provider
            // removal undid is redone for whatever runs next.
            made.set(null, provider);
            SdkRun.start();
        }
    }

    @Test
    public void downloadFileWritesTheServersBytes() throws Exception {
        RNHttpClientModule http = module(RNHttpClientModule.class);
        // No headers and no client certificate are used; the download goes to the data server's
        // plain URL.
        String client = (String) call(p -> http.createHttpClient(false, false, MainApplication.COUCH_URL, new JavaOnlyMap(), p));

        String path = "media-corporate-pdf/content.pdf";
        ReadableMap download = (ReadableMap) call(p -> http.downloadFile(client, path, p));
        byte[] expected;
        // The same file is fetched directly, so the test compares against whatever bytes the
        // server holds rather than a fixed copy.
        try (InputStream in = new URL(MainApplication.COUCH_URL + "/" + path).openStream()) {
            expected = in.readAllBytes();
        }
        assertArrayEquals(expected, Files.readAllBytes(Path.of(download.getString("filePath"))));
        // A path the server does not have makes the download reject with downloadFile_failed,
        // instead of resolving with an empty file.
        assertTrue(rejection(p -> http.downloadFile(client, "missing/file.pdf", p)).startsWith("downloadFile_failed"));
    }
}
