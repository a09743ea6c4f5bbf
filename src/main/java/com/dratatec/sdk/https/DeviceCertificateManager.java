/*
 * Holds a device's PKI state and runs key-service requests with it: the key store, the device
 * certificate kept under a fixed alias, trust anchors, REST headers, an interceptor and a
 * key-service URL. Each request method builds a fresh KeyServiceClient through
 * KeyServiceClientBuilder from this manager's current settings, so a changed header map or
 * interceptor applies to the next request. The asynchronous forms pass builder failures to the
 * callback and return, while the synchronous forms throw them. A device certificate issued
 * asynchronously is saved to the key store before the caller is told of success.
 */
package com.dratatec.sdk.https;

import com.dratatec.sdk.ApiException;
import com.dratatec.sdk.AvianCryptoException;
import com.dratatec.sdk.Certificate;
import com.dratatec.sdk.DeviceKeyStore;
import com.dratatec.sdk.DeviceKeyStoreProvider;
import com.dratatec.sdk.IllegalConfigurationException;
import com.dratatec.sdk.InvalidKeyException;
import com.dratatec.sdk.PendingException;
import com.dratatec.sdk.ServerToken;
import com.dratatec.sdk.Token;
import com.dratatec.sdk.UnsupportedDeviceException;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;

public class DeviceCertificateManager {

    public static final String AVIAN_KEY_SERVICE_URL = "https://pki.eu.keyservice.example";

    /**
     * Handed to each client that is built after it is set.
     */
    private Interceptor interceptor;

    /**
     * Key store alias under which the device certificate is loaded, saved and removed.
     */
    private static final String DEV_CERT_ALIAS = "_self";

    private Certificate deviceClassCertificate;
    private Certificate deviceCertificate;
    private DeviceKeyStore deviceKeyStore;
    private String keyServiceUrl;
    /**
     * setRestHeaders replaces this map rather than merging into it, and its contents go to the
     * builder on each request.
     */
    private Map<String, String> restHeaders = new HashMap<>();

    /**
     * addAnchorCertificate keeps this list free of duplicates, as judged by Certificate.equals.
     */
    private List<Certificate> anchorCertificates = new ArrayList<>();

    private static DeviceCertificateManager defaultCertificateManager = null;

    /**
     * Created on the first call with the default key store, then returned unchanged on every later
     * call.
     */
    public static DeviceCertificateManager getDefaultCertificateManager() {
        if (defaultCertificateManager == null) {
            defaultCertificateManager =
                    new DeviceCertificateManager(DeviceKeyStore.getDefaultKeyStore());
        }
        return defaultCertificateManager;
    }

    /**
     * A null key store is accepted and leaves the device certificate null, but
     * setDeviceCertificate and deleteAll need a non-null store.
     */
    public DeviceCertificateManager(DeviceKeyStore deviceKeyStore) {
        this.deviceKeyStore = deviceKeyStore;
        if (deviceKeyStore != null) {
            this.deviceCertificate = deviceKeyStore.getCertificate(DEV_CERT_ALIAS);
        }
    }

    public void addAnchorCertificate(Certificate cert) {
        // Adding an equal certificate twice keeps a single entry, so one call to
        // removeAnchorCertificate removes it fully.
        if (!anchorCertificates.contains(cert)) {
            anchorCertificates.add(cert);
        }
    }

    public void removeAnchorCertificate(Certificate cert) {
        anchorCertificates.remove(cert);
    }

    public void clearAnchorCertificates() {
        anchorCertificates.clear();
    }

    public void setRestHeaders(Map<String, String> headers) {
        // Stores the caller's own map, so later changes to it show up in the requests that follow.
        this.restHeaders = headers;
    }

    public void setInterceptor(Interceptor interceptor) {
        this.interceptor = interceptor;
    }

    public void submitToken(ServerToken token, final JsonCallback callback) {
        KeyServiceClient keyServiceClient;

        try {
            // The flag passed to the builder is true only when a device certificate has been
            // loaded or set.
            keyServiceClient = new KeyServiceClientBuilder().useDeviceCertificateManager(this)
                    .useDeviceCertificate(deviceCertificate != null).setInterceptor(interceptor)
                    .addRestHeaders(restHeaders).build();
        } catch (AvianCryptoException | UnsupportedDeviceException
                | IllegalConfigurationException e) {
            if (callback != null) {
                callback.onFailure(e);
            }
            return;
        }

        // Reached only when the client was built; the result goes straight to the caller's
        // callback.
        keyServiceClient.submitToken(token, callback);
    }

    /**
     * Builder and transport errors are thrown here instead of being reported to a callback.
     */
    public JsonObject submitTokenSync(ServerToken token) throws ApiException, AvianCryptoException,
            IllegalConfigurationException, UnsupportedDeviceException {

        KeyServiceClient keyServiceClient =
                new KeyServiceClientBuilder().useDeviceCertificateManager(this)
                        .useDeviceCertificate(deviceCertificate != null)
                        .setInterceptor(interceptor).addRestHeaders(restHeaders).build();
        return keyServiceClient.submitTokenSync(token);
    }

    public void requestToken(Token token, final TokenCallback callback) {
        KeyServiceClient keyServiceClient;

        try {
            keyServiceClient = new KeyServiceClientBuilder().useDeviceCertificateManager(this)
                    .useDeviceCertificate(deviceCertificate != null).setInterceptor(interceptor)
                    .addRestHeaders(restHeaders).build();
        } catch (AvianCryptoException | UnsupportedDeviceException
                | IllegalConfigurationException e) {
            if (callback != null) {
                callback.onFailure(e);
            }
            return;
        }

        // Pending cases reach the callback's onPending through the client.
        keyServiceClient.requestToken(token, callback);
    }

    public ServerToken requestTokenSync(Token token) throws AvianCryptoException,
            IllegalConfigurationException, UnsupportedDeviceException, ApiException, PendingException {

        KeyServiceClient keyServiceClient =
                new KeyServiceClientBuilder().useDeviceCertificateManager(this)
                        .useDeviceCertificate(deviceCertificate != null)
                        .setInterceptor(interceptor).addRestHeaders(restHeaders).build();
        return keyServiceClient.requestTokenSync(token);
    }

    public void requestDeviceCertificate(Certificate csr, final CertCallback callback) {
        KeyServiceClient keyServiceClient;
        try {
            keyServiceClient = new KeyServiceClientBuilder().useDeviceCertificateManager(this)
                    .useDeviceCertificate(deviceCertificate != null).setInterceptor(interceptor)
                    .addRestHeaders(restHeaders).build();
        } catch (AvianCryptoException | UnsupportedDeviceException
                | IllegalConfigurationException e) {
            if (callback != null) {
                callback.onFailure(e);
            }
            return;
        }

        // Wraps the caller's callback so the issued certificate is stored first; a storage failure
        // is reported through onFailure, and success is then not signalled.
        keyServiceClient.requestDeviceCertificate(csr, new CertCallback() {
            @Override
            public void onSuccess(Certificate cert, Map<String, Object> user_data) {
                try {
                    // Saving first means getDeviceCertificate and the key store already hold the
                    // new certificate when the caller's onSuccess runs.
                    setDeviceCertificate(cert);
                } catch (IOException | InvalidKeyException e) {
                    if (callback != null) {
                        callback.onFailure(e);
                    }
                    return;
                }
                if (callback != null) {
                    callback.onSuccess(cert, user_data);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                if (callback != null) {
                    callback.onFailure(e);
                }
            }

            @Override
            public void onPending(String caseId, String caseHint) {
                if (callback != null) {
                    callback.onPending(caseId, caseHint);
                }
            }
        });
    }

    /**
     * Returns the issued certificate, or null, without storing it in the key store or in this
     * manager.
     */
    public Certificate requestDeviceCertificateSync(Certificate csr) throws AvianCryptoException,
            IllegalConfigurationException, UnsupportedDeviceException, ApiException, PendingException {

        KeyServiceClient keyServiceClient =
                new KeyServiceClientBuilder().useDeviceCertificateManager(this)
                        .useDeviceCertificate(deviceCertificate != null)
                        .setInterceptor(interceptor).addRestHeaders(restHeaders).build();

        return keyServiceClient.requestDeviceCertificateSync(csr);
    }

    /**
     * Uses a client supplied by a caller in this package instead of one built from this manager's
     * settings.
     */
    Certificate requestDeviceCertificateSync(Certificate csr, KeyServiceClient keyServiceClient)
            throws AvianCryptoException, IllegalConfigurationException, UnsupportedDeviceException,
            ApiException, PendingException {

        return keyServiceClient.requestDeviceCertificateSync(csr);
    }

    public DeviceKeyStore getDeviceKeyStore() {
        return deviceKeyStore;
    }

    public List<Certificate> getAnchorCertificates() {
        // Returns the live list, so changes made through it alter the anchors this manager holds.
        return anchorCertificates;
    }

    public Certificate getDeviceClassCertificate() {
        return deviceClassCertificate;
    }

    public void setDeviceClassCertificate(Certificate deviceClassCertificate) {
        this.deviceClassCertificate = deviceClassCertificate;
    }

    public Certificate getDeviceCertificate() {
        return deviceCertificate;
    }

    public void setDeviceCertificate(Certificate deviceCertificate)
            throws IOException, InvalidKeyException {
        // Null removes the stored certificate. In either case the store is saved before the field
        // changes, so a failing write leaves the previous certificate in this manager.
        if (deviceCertificate != null) {
            deviceKeyStore.putCertificate(DEV_CERT_ALIAS, deviceCertificate);
        } else {
            deviceKeyStore.removeCertificate(DEV_CERT_ALIAS);
        }
        deviceKeyStore.save();
        this.deviceCertificate = deviceCertificate;
    }

    public String getKeyServiceUrl() {
        return keyServiceUrl;
    }

    public void setKeyServiceUrl(String keyServiceUrl) {
        this.keyServiceUrl = keyServiceUrl;
    }

    public Map<String, String> getRestHeaders() {
        return this.restHeaders;
    }

    /**
     * Delete all keys, certificates and other relevant data from
     * this Certificate Manager.
     */
    public void deleteAll() throws IOException, InvalidKeyException {
        // Clears the device certificate from this manager's store first, then wipes whatever the
        // global provider holds, then clears DeviceKeyStore's in-memory cache; anchors, headers
        // and URL are left as they are.
        setDeviceCertificate(null);
        DeviceKeyStoreProvider provider = DeviceKeyStore.getDeviceKeyStoreProvider();
        if (provider != null) {
            provider.deleteAll();
        }
        DeviceKeyStore.clearMemoryCache();
    }

}
