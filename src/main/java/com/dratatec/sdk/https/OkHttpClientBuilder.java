/*
 * Collects client settings through fluent setters and turns them into an OkHttpClient in build,
 * which first resolves the client certificate, then makes an SSLContextFactory for it and wires
 * that factory's socket factory and trust manager into OkHttp. The last build's certificate and
 * TLS setup stay in fields, so getSSLContextFactory and getClientCertificate return null until
 * build has run and afterwards reflect only the latest build. Headers accumulate over
 * addRestHeaders calls, a later value replacing an earlier one of the same name.
 */
package com.dratatec.sdk.https;

import com.dratatec.sdk.AvianCryptoException;
import com.dratatec.sdk.Certificate;
import com.dratatec.sdk.IllegalConfigurationException;
import com.dratatec.sdk.UnsupportedDeviceException;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Builds the OkHttpClient the SDK calls servers with: the REST headers and the optional interceptor
 * on every request, the platform's trusted certificate authorities, and, when asked for, the
 * device certificate of a DeviceCertificateManager as the TLS client key.
 */
public class OkHttpClientBuilder {

    /**
     * False by default, so without a call build makes a client with no TLS client key.
     */
    private boolean useDeviceCertificate;
    private DeviceCertificateManager certificateManager;
    /**
     * Read by the header interceptor at request time, so headers added after build also reach
     * clients already built.
     */
    private final Map<String, String> restHeaders = new HashMap<>();
    private Interceptor interceptor;
    private Certificate clientCertificate;
    private SSLContextFactory sslContextFactory;

    public OkHttpClientBuilder useDeviceCertificate(boolean useDeviceCertificate) {
        this.useDeviceCertificate = useDeviceCertificate;
        return this;
    }

    public OkHttpClientBuilder useDeviceCertificateManager(DeviceCertificateManager certificateManager) {
        this.certificateManager = certificateManager;
        return this;
    }

    public OkHttpClientBuilder addRestHeaders(Map<String, String> headers) {
        // A null map throws NullPointerException here.
        restHeaders.putAll(headers);
        return this;
    }

    public OkHttpClientBuilder setInterceptor(Interceptor interceptor) {
        // Only one extra interceptor is kept; a second call replaces the first.
        this.interceptor = interceptor;
        return this;
    }

    /**
     * @throws IllegalConfigurationException if the device certificate is asked for and no
     *                                       certificate manager holds one
     */
    public OkHttpClient build() throws AvianCryptoException, UnsupportedDeviceException, IllegalConfigurationException {
        // Reset so that a build without the device certificate does not report the certificate of
        // an earlier build.
        clientCertificate = null;
        if (useDeviceCertificate) {
            // Fails before any TLS setup when the device certificate is asked for but missing.
            if (certificateManager == null || certificateManager.getDeviceCertificate() == null) {
                throw new IllegalConfigurationException("The device certificate is asked for, but no DeviceCertificateManager holds one");
            }
            clientCertificate = certificateManager.getDeviceCertificate();
        }
        sslContextFactory = new SSLContextFactory(clientCertificate);

        // The header interceptor is added first, so the optional interceptor sees requests with
        // the REST headers already set.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .sslSocketFactory(sslContextFactory.sslContext.getSocketFactory(), sslContextFactory.trustManager)
                .addInterceptor(chain -> {
                    Request.Builder request = chain.request().newBuilder();
                    for (Map.Entry<String, String> header : restHeaders.entrySet()) {
                        // header() replaces a header of the same name the request already had, so
                        // a REST header wins over one set by the caller.
                        request.header(header.getKey(), header.getValue());
                    }
                    return chain.proceed(request.build());
                });
        if (interceptor != null) {
            builder.addInterceptor(interceptor);
        }
        return builder.build();
    }

    /**
     * The TLS setup of the last build.
     */
    SSLContextFactory getSSLContextFactory() {
        return sslContextFactory;
    }

    /**
     * The device certificate the last build uses as client key, or null.
     */
    Certificate getClientCertificate() {
        return clientCertificate;
    }

    /**
     * Makes the TLS context: the client certificate and its private key, if given, as the key
     * manager's entry, and the platform's trust managers.
     */
    static final class SSLContextFactory {
        final SSLContext sslContext;
        final X509TrustManager trustManager;

        SSLContextFactory(Certificate clientCertificate) throws AvianCryptoException, UnsupportedDeviceException {
            try {
                KeyManager[] keyManagers = null;
                if (clientCertificate != null) {
                    // An in-memory PKCS12 store holds the key under the alias "device" with an
                    // empty password, and the key manager factory gets the same password to read
                    // it back.
                    char[] password = new char[0];
                    KeyStore keyStore = KeyStore.getInstance("PKCS12");
                    // load(null, null) initialises an empty store; setKeyEntry throws
                    // KeyStoreException on one that was never loaded.
                    keyStore.load(null, null);
                    keyStore.setKeyEntry("device", CertificateHelper.toPrivateKey(clientCertificate), password,
                            new X509Certificate[]{CertificateHelper.toX509Certificate(clientCertificate)});
                    KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                    keyManagerFactory.init(keyStore, password);
                    keyManagers = keyManagerFactory.getKeyManagers();
                }
                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory use the platform's default trusted certificate
                // authorities.
                trustManagerFactory.init((KeyStore) null);
                // The first trust manager is cast to X509TrustManager because OkHttp's
                // sslSocketFactory needs one alongside the socket factory.
                trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
                sslContext = SSLContext.getInstance("TLS");
                // Without a client certificate keyManagers stays null and the context offers no
                // client key; the null SecureRandom selects the default source.
                sslContext.init(keyManagers, new TrustManager[]{trustManager}, null);
            } catch (NoSuchAlgorithmException e) {
                // A missing algorithm counts as an unsupported device; other key store, key or I/O
                // failures become AvianCryptoException.
                throw new UnsupportedDeviceException(e);
            } catch (GeneralSecurityException | IOException e) {
                throw new AvianCryptoException(e);
            }
        }
    }
}
