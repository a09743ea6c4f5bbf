/*
 * Fluent builder that forwards its settings to its own OkHttpClientBuilder and keeps the
 * DeviceCertificateManager as well, to pick the base URL. build hands that URL together with the
 * configured OkHttpClientBuilder to KeyServiceClient.
 */
package com.dratatec.sdk.https;

import com.dratatec.sdk.AvianCryptoException;
import com.dratatec.sdk.IllegalConfigurationException;
import com.dratatec.sdk.UnsupportedDeviceException;

import java.util.Map;

import okhttp3.Interceptor;

/**
 * Builds a KeyServiceClient for the key service of a DeviceCertificateManager (its key service URL,
 * or the SDK's default service when it has none) over the client of an OkHttpClientBuilder.
 */
public class KeyServiceClientBuilder {

    private final OkHttpClientBuilder httpClientBuilder = new OkHttpClientBuilder();
    /**
     * Kept beside the copy handed to httpClientBuilder because build reads the key service URL
     * from it.
     */
    private DeviceCertificateManager certificateManager;

    public KeyServiceClientBuilder useDeviceCertificateManager(DeviceCertificateManager certificateManager) {
        this.certificateManager = certificateManager;
        httpClientBuilder.useDeviceCertificateManager(certificateManager);
        return this;
    }

    public KeyServiceClientBuilder useDeviceCertificate(boolean useDeviceCertificate) {
        httpClientBuilder.useDeviceCertificate(useDeviceCertificate);
        return this;
    }

    public KeyServiceClientBuilder setInterceptor(Interceptor interceptor) {
        httpClientBuilder.setInterceptor(interceptor);
        return this;
    }

    public KeyServiceClientBuilder addRestHeaders(Map<String, String> headers) {
        httpClientBuilder.addRestHeaders(headers);
        return this;
    }

    public KeyServiceClient build() throws AvianCryptoException, IllegalConfigurationException, UnsupportedDeviceException {
        // The manager's own URL wins when set; with no manager or a null URL the SDK's default
        // service is used.
        String baseUrl = DeviceCertificateManager.AVIAN_KEY_SERVICE_URL;
        if (certificateManager != null && certificateManager.getKeyServiceUrl() != null) {
            baseUrl = certificateManager.getKeyServiceUrl();
        }
        // The OkHttpClientBuilder is passed unbuilt, so its device certificate check is not made
        // in this method.
        return new KeyServiceClient(baseUrl, httpClientBuilder);
    }
}
