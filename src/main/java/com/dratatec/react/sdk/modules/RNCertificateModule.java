/*
 * Exposes certificate operations to JavaScript through the React Native bridge. Each @ReactMethod
 * either builds a Certificate from a seed, CSR, private key, certificate or bundle, or looks up an
 * existing Certificate in the inherited certificate map by its string key. New certificates are
 * passed, with the promise, to the inherited handleCertificateCreation. Lookups settle the promise
 * with an export, a signature, a key result or an attribute map. Binary inputs and outputs cross
 * the bridge as strings converted through ByteString, and a null password selects the SDK overload
 * that takes none. freeNativeObject releases the native object and drops its map entry, so later
 * lookups with that key reject with certificate_null.
 */
package com.dratatec.react.sdk.modules;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.dratatec.react.sdk.utils.ByteString;
import com.dratatec.react.sdk.utils.MapUtil;
import com.dratatec.sdk.Certificate;
import com.dratatec.sdk.EncryptionException;
import com.dratatec.sdk.InvalidDataException;
import com.dratatec.sdk.InvalidKeyException;
import com.dratatec.sdk.StorageMode;
import com.dratatec.sdk.Token;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Declares no fields of its own; the certificate map and the availability check it relies on both
 * come from RNAvianBaseModule.
 */
public class RNCertificateModule extends RNAvianBaseModule {

    /**
     * The StorageMode is only forwarded to the base class; nothing in this class reads it.
     */
    public RNCertificateModule(final ReactApplicationContext reactContext, final StorageMode storageMode) {
        super(reactContext, storageMode);
    }

    /**
     * Flattens a Certificate into a bridge map of its identifiers, capability flags, validity
     * window, subject fields and token; readAttributes and writeAttributes both resolve with this
     * result, so any key added here reaches both.
     */
    private static ReadableMap getCertificateAttributes(final Certificate avianCertificate) {
        // A fresh formatter per call means no SimpleDateFormat instance is shared between threads,
        // and Locale.ENGLISH keeps the output independent of the device locale.
        final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ", Locale.ENGLISH);
        final Map<String, Object> map = new HashMap<>();
        map.put("keyId", avianCertificate.getKeyId());
        map.put("signingKeyId", avianCertificate.getSigningKeyId());
        map.put("canSignCertificates", avianCertificate.canSignCertificates());
        map.put("canSignMessages", avianCertificate.canSignMessages());
        map.put("canDecryptKeys", avianCertificate.canDecryptKeys());
        map.put("isSigned", avianCertificate.isSigned());
        map.put("expired", avianCertificate.isExpired());
        map.put("serialNumber", avianCertificate.getSerialNumber());
        // A missing validity date is stored as null instead of being formatted, so JavaScript sees
        // null rather than a string for an absent bound.
        map.put("validFrom", avianCertificate.getValidFrom() != null ? dateFormat.format(avianCertificate.getValidFrom()) : null);
        map.put("validTo", avianCertificate.getValidTo() != null ? dateFormat.format(avianCertificate.getValidTo()) : null);
        map.put("deviceUUID", avianCertificate.getDeviceUUID());
        map.put("deviceClassId", avianCertificate.getDeviceClassId());
        map.put("countryName", avianCertificate.getCountryName());
        map.put("organizationName", avianCertificate.getOrganizationName());
        map.put("organizationalUnitName", avianCertificate.getOrganizationalUnitName());
        map.put("stateOrProvinceName", avianCertificate.getStateOrProvinceName());
        map.put("commonName", avianCertificate.getCommonName());
        map.put("locality", avianCertificate.getLocality());
        map.put("surName", avianCertificate.getSurName());
        map.put("givenName", avianCertificate.getGivenName());
        map.put("dnsName", avianCertificate.getDnsName());
        map.put("ipAddress", avianCertificate.getIpAddress());
        map.put("virtual", avianCertificate.isVirtual());

        // A certificate without a token gets a null token entry; otherwise the token is expanded
        // by RNTokenModule's attribute helper into a nested map.
        final Token token = avianCertificate.getToken();

        map.put("token", token != null ? RNTokenModule.getTokenAttributes(token) : null);

        // MapUtil converts the plain HashMap, including the nested token map, into the map type
        // the promise can carry.
        return MapUtil.toWritableMap(map);
    }

    /**
     * Creates a Certificate with the SDK's no-argument constructor and hands it, with the promise,
     * to handleCertificateCreation.
     */
    @ReactMethod
    public void createNew(final Promise promise) {
        // When the base-class availability check fails, the method returns at once; the same guard
        // opens every bridge method in this class, so none reaches the SDK without passing it.
        if (!canUseAvianOrReject(promise)) {
            return;
        }

        handleCertificateCreation(new Certificate(), promise);
    }

    /**
     * Builds a certificate from a seed and an integer type, both passed straight to
     * Certificate.fromSeed.
     */
    @ReactMethod
    public void fromSeed(final String bufferSeed, final int type, final Promise promise) {
        if (!canUseAvianOrReject(promise)) {
            return;
        }

        // The seed arrives as a string and is turned into raw bytes through ByteString before the
        // SDK call.
        final ByteString byteString = ByteString.fromString(bufferSeed);
        final byte[] byteArray = byteString.asByteArray();

        try {
            handleCertificateCreation(Certificate.fromSeed(byteArray, type), promise);
        } catch (InvalidDataException e) {
            promise.reject("certificate_error", "Could not create certificate `fromSeed`, error: " + e.getMessage(), e);
        } catch (IllegalArgumentException e) {
            promise.reject("InvalidArgumentError", e.getMessage(), e);
        }
    }

    /**
     * Parses an encoded certificate signing request string; a parse failure rejects with
     * certificate_error.
     */
    @ReactMethod
    public void fromEncodedCSR(final String bufferEncodedCertificateSigningRequest, final Promise promise) {
        if (!canUseAvianOrReject(promise)) {
            return;
        }

        try {
            handleCertificateCreation(Certificate.fromEncodedCSR(bufferEncodedCertificateSigningRequest), promise);
        } catch (InvalidDataException e) {
            promise.reject("certificate_error", "Could not create certificate `fromEncodedCSR`, error: " + e.getMessage(), e);
        }
    }

    /**
     * Loads a certificate from an encoded private key string, optionally encrypted under a
     * password.
     */
    @ReactMethod
    public void fromEncodedPrivatekey(final String stringEncodedEncryptedPrivateKey, final String stringPassword, final Promise promise) {
        if (!canUseAvianOrReject(promise)) {
            return;
        }

        try {
            final Certificate certificate;

            // A null password selects the single-argument overload; any non-null value is passed
            // on as the password.
            if (stringPassword != null) {
                certificate = Certificate.fromEncodedPrivkey(stringEncodedEncryptedPrivateKey, stringPassword);
            } else {
                certificate = Certificate.fromEncodedPrivkey(stringEncodedEncryptedPrivateKey);
            }

            handleCertificateCreation(certificate, promise);
        } catch (InvalidDataException e) {
            promise.reject("certificate_error", "Could not create certificate `fromEncodedPrivkey`, error: " + e.getMessage(), e);
        }
    }

    /**
     * Binary counterpart of fromEncodedPrivatekey; the key arrives as a ByteString-encoded string
     * and the same null-password rule applies.
     */
    @ReactMethod
    public void fromBinaryPrivateKey(final String bufferBinaryPrivateKey, final String stringPassword, final Promise promise) {
        if (!canUseAvianOrReject(promise)) {
            return;
        }

        final ByteString byteString = ByteString.fromString(bufferBinaryPrivateKey);
        final byte[] byteArray = byteString.asByteArray();

        // A null byte array means ByteString could not parse the input, so the promise rejects
        // with buffer_parse_error before the SDK is called.
        if (byteArray == null) {
            promise.reject("buffer_parse_error", "Could not parse `bufferBinaryPrivateKey` to byte-array in `fromBinaryPrivateKey`");
            return;
        }

        try {
            final Certificate certificate;

            if (stringPassword != null) {
                certificate = Certificate.fromBinaryPrivkey(byteArray, stringPassword);
            } else {
                certificate = Certificate.fromBinaryPrivkey(byteArray);
            }

            handleCertificateCreation(certificate, promise);
        } catch (InvalidDataException e) {
            promise.reject("certificate_error", "Could not create certificate `fromBinaryPrivateKey`, error: " + e.getMessage(), e);
        }
    }

    /**
     * Parses an encoded certificate on its own, with no private key or password.
     */
    @ReactMethod
    public void fromEncodedCert(final String bufferEncodedCertificate, final Promise promise) {
        if (!canUseAvianOrReject(promise)) {
            return;
        }

        try {
            handleCertificateCreation(Certificate.fromEncodedCert(bufferEncodedCertificate), promise);
        } catch (InvalidDataException e) {
            promise.reject("certificate_error", "Could not create certificate `fromEncodedCert`, error: " + e.getMessage(), e);
        }
    }

    /**
     * Binary counterpart of fromEncodedCert; the certificate bytes come from a ByteString-encoded
     * string.
     */
    @ReactMethod
    public void fromBinaryCert(final String bufferBinaryCertificate, final Promise promise) {
        if (!canUseAvianOrReject(promise)) {
            return;
        }

        final ByteString byteString = ByteString.fromString(bufferBinaryCertificate);
        final byte[] byteArray = byteString.asByteArray();

        // Parse failures stop here with buffer_parse_error, so InvalidDataException below comes
        // only from the SDK.
        if (byteArray == null) {
            promise.reject("buffer_parse_error", "Could not parse `bufferBinaryCertificate` to byte-array in `fromBinaryCert`");
            return;
        }

        try {
            handleCertificateCreation(Certificate.fromBinaryCert(byteArray), promise);
        } catch (InvalidDataException e) {
            promise.reject("certificate_error", "Could not create certificate `fromBinaryCert`, error: " + e.getMessage(), e);
        }
    }

    /**
     * Combines an encoded certificate with its encoded private key, using the three-argument
     * overload when a password is given.
     */
    @ReactMethod
    public void fromEncodedCertAndPrivateKey(final String stringEncodedCertificate, final String stringEncodedEncryptedPrivateKey, final String stringPassword, final Promise promise) {
        if (!canUseAvianOrReject(promise)) {
            return;
        }

        try {
            final Certificate certificate;

            if (stringPassword != null) {
                certificate = Certificate.fromEncodedCert(stringEncodedCertificate, stringEncodedEncryptedPrivateKey, stringPassword);
            } else {
                certificate = Certificate.fromEncodedCert(stringEncodedCertificate, stringEncodedEncryptedPrivateKey);
            }

            handleCertificateCreation(certificate, promise);
        } catch (InvalidDataException e) {
            promise.reject("certificate_error", "Could not create certificate `fromEncodedCertAndPrivateKey`, error: " + e.getMessage(), e);
        }
    }

    /**
     * Pairs a binary certificate with a binary private key, both sent as ByteString-encoded
     * strings.
     */
    @ReactMethod
    public void fromBinaryCertAndPrivateKey(final String bufferBinaryCertificate, final String bufferBinaryPrivateKey, final String stringPassword, final Promise promise) {
        if (!canUseAvianOrReject(promise)) {
            return;
        }

        // The certificate buffer is decoded and checked first, so a bad certificate buffer rejects
        // before the key buffer is examined.
        final ByteString byteStringCertificate = ByteString.fromString(bufferBinaryCertificate);
        final byte[] byteArrayCertificate = byteStringCertificate.asByteArray();

        if (byteArrayCertificate == null) {
            promise.reject("buffer_parse_error", "Could not parse `bufferBinaryCertificate` to byte-array in `fromBinaryCertAndPrivateKey`");
            return;
        }

        final ByteString byteStringPrivateKey = ByteString.fromString(bufferBinaryPrivateKey);
        final byte[] byteArrayPrivateKey = byteStringPrivateKey.asByteArray();

        // Reached only after the certificate bytes parsed; each rejection message names the
        // parameter that failed.
        if (byteArrayPrivateKey == null) {
            promise.reject("buffer_parse_error", "Could not parse `bufferBinaryPrivateKey` to byte-array in `fromBinaryCertAndPrivateKey`");
            return;
        }

        try {
            final Certificate certificate;

            if (stringPassword != null) {
                certificate = Certificate.fromBinaryCert(byteArrayCertificate, byteArrayPrivateKey, stringPassword);
            } else {
                certificate = Certificate.fromBinaryCert(byteArrayCertificate, byteArrayPrivateKey);
            }

            handleCertificateCreation(certificate, promise);
        } catch (InvalidDataException e) {
            promise.reject("certificate_error", "Could not create certificate `fromBinaryCertAndPrivateKey`, error: " + e.getMessage(), e);
        }
    }

    /**
     * Restores a certificate from an encoded bundle string, with the password overload chosen only
     * for a non-null password.
     */
    @ReactMethod
    public void fromEncodedBundle(final String encodedCertBundle, final String stringPassword, final Promise promise) {
        if (!canUseAvianOrReject(promise)) {
            return;
        }

        try {
            final Certificate certificate;

            if (stringPassword != null) {
                certificate = Certificate.fromEncodedBundle(encodedCertBundle, stringPassword);
            } else {
                certificate = Certificate.fromEncodedBundle(encodedCertBundle);
            }

            handleCertificateCreation(certificate, promise);
        } catch (InvalidDataException e) {
            promise.reject("certificate_error", "Could not create certificate `fromEncodedBundle`, error: " + e.getMessage(), e);
        }
    }

    /**
     * Looks up the certificate by its map key and resolves with the encoded private key, encrypted
     * under the password when one is supplied.
     */
    @ReactMethod
    public void toEncodedPrivateKey(final String publicKey, final String stringPassword, final Promise promise) {
        if (!canUseAvianOrReject(promise)) {
            return;
        }

        // An unknown or already freed key yields null here and rejects with certificate_null;
        // every lookup method below repeats this step.
        final Certificate certificate = getCertificateMap().getByKey(publicKey);

        if (certificate == null) {
            promise.reject("certificate_null", "Could not find certificate with `" + publicKey + "` in `toEncodedPrivateKey`");
            return;
        }

        final String encodedEncryptedPrivateKey;

        if (stringPassword != null) {
            encodedEncryptedPrivateKey = certificate.toEncodedPrivkey(stringPassword);
        } else {
            encodedEncryptedPrivateKey = certificate.toEncodedPrivkey();
        }

        // Whatever string the SDK returns resolves the promise as is; no SDK exception is caught
        // in this method.
        promise.resolve(encodedEncryptedPrivateKey);
    }

    /**
     * Binary form of toEncodedPrivateKey; the key bytes cross the bridge as a ByteString string.
     */
    @ReactMethod
    public void toBinaryPrivateKey(final String publicKey, final String stringPassword, final Promise promise) {
        if (!canUseAvianOrReject(promise)) {
            return;
        }

        final Certificate certificate = getCertificateMap().getByKey(publicKey);

        if (certificate == null) {
            promise.reject("certificate_null", "Could not find certificate with `" + publicKey + "` in `toBinaryPrivateKey`");
            return;
        }

        final byte[] byteArray;

        if (stringPassword != null) {
            byteArray = certificate.toBinaryPrivkey(stringPassword);
        } else {
            byteArray = certificate.toBinaryPrivkey();
        }

        // A null result from the SDK resolves with null instead of rejecting, so callers must
        // handle a null value.
        if (byteArray == null) {
            promise.resolve(null);
            return;
        }

        // The same ByteString helper that parses binary inputs converts the raw bytes into a
        // string for the bridge.
        final ByteString byteString = ByteString.fromBytesArray(byteArray);
        promise.resolve(byteString.asString());
    }

    /**
     * Resolves with the certificate in encoded form, with no private key involved.
     */
    @ReactMethod
    public void toEncodedCert(final String publicKey, final Promise promise) {
        if (!canUseAvianOrReject(promise)) {
            return;
        }

        final Certificate certificate = getCertificateMap().getByKey(publicKey);

        if (certificate == null) {
            promise.reject("certificate_null", "Could not find certificate with `" + publicKey + "` in `toEncodedCert`");
            return;
        }

        final String encodedCertificate = certificate.toEncodedCert();
        promise.resolve(encodedCertificate);
    }

    /**
     * Binary form of toEncodedCert; a null byte array resolves null, otherwise the bytes go out as
     * a ByteString string.
     */
    @ReactMethod
    public void toBinaryCert(final String publicKey, final Promise promise) {
        if (!canUseAvianOrReject(promise)) {
            return;
        }

        final Certificate certificate = getCertificateMap().getByKey(publicKey);

        if (certificate == null) {
            promise.reject("certificate_null", "Could not find certificate with `" + publicKey + "` in `toBinaryCert`");
            return;
        }

        final byte[] byteArray = certificate.toBinaryCert();

        if (byteArray == null) {
            promise.resolve(null);
            return;
        }

        final ByteString byteString = ByteString.fromBytesArray(byteArray);
        promise.resolve(byteString.asString());
    }

    /**
     * Resolves with the certificate signing request for this certificate in encoded form.
     */
    @ReactMethod
    public void toEncodedCSR(final String publicKey, final Promise promise) {
        if (!canUseAvianOrReject(promise)) {
            return;
        }

        final Certificate certificate = getCertificateMap().getByKey(publicKey);

        if (certificate == null) {
            promise.reject("certificate_null", "Could not find certificate with `" + publicKey + "` in `toEncodedCSR`");
            return;
        }

        final String encodedCertificateSigningRequest = certificate.toEncodedCSR();
        promise.resolve(encodedCertificateSigningRequest);
    }

    /**
     * Binary form of toEncodedCSR, following the same null-means-null rule as the other binary
     * exports.
     */
    @ReactMethod
    public void toBinaryCSR(final String publicKey, final Promise promise) {
        if (!canUseAvianOrReject(promise)) {
            return;
        }

        final Certificate certificate = getCertificateMap().getByKey(publicKey);

        if (certificate == null) {
            promise.reject("certificate_null", "Could not find certificate with `" + publicKey + "` in `toBinaryCSR`");
            return;
        }

        final byte[] byteArray = certificate.toBinaryCSR();

        if (byteArray == null) {
            promise.resolve(null);
            return;
        }

        final ByteString byteString = ByteString.fromBytesArray(byteArray);
        promise.resolve(byteString.asString());
    }


    /**
     * Resolves with the SDK's PKCS#12 export as a ByteString string, or null when the SDK returns
     * none; unlike the private-key exports it takes no password.
     */
    @ReactMethod
    public void toTempPKCS12(final String publicKey, final Promise promise) {
        if (!canUseAvianOrReject(promise)) {
            return;
        }

        final Certificate certificate = getCertificateMap().getByKey(publicKey);

        if (certificate == null) {
            promise.reject("certificate_null", "Could not find certificate with `" + publicKey + "` in `toTempPKCS12`");
            return;
        }

        final byte[] byteArray = certificate.toTempPKCS12();

        if (byteArray == null) {
            promise.resolve(null);
            return;
        }

        final ByteString byteString = ByteString.fromBytesArray(byteArray);
        promise.resolve(byteString.asString());
    }

    /**
     * Resolves with the encoded bundle, protected by the password when one is given;
     * fromEncodedBundle reads this form back.
     */
    @ReactMethod
    public void toEncodedBundle(final String publicKey, final String stringPassword, final Promise promise) {
        if (!canUseAvianOrReject(promise)) {
            return;
        }

        final Certificate certificate = getCertificateMap().getByKey(publicKey);

        if (certificate == null) {
            promise.reject("certificate_null", "Could not find certificate with `" + publicKey + "` in `toEncodedBundle`");
            return;
        }

        final String encodedCertificateBundle;

        if (stringPassword != null) {
            encodedCertificateBundle = certificate.toEncodedBundle(stringPassword);
        } else {
            encodedCertificateBundle = certificate.toEncodedBundle();
        }

        promise.resolve(encodedCertificateBundle);
    }

    /**
     * Signs raw message bytes with the looked-up certificate and resolves with the signature
     * string from the SDK.
     */
    @ReactMethod
    public void signMessage(final String publicKey, final String bufferMessage, final Promise promise) {
        if (!canUseAvianOrReject(promise)) {
            return;
        }

        final Certificate certificate = getCertificateMap().getByKey(publicKey);

        if (certificate == null) {
            promise.reject("certificate_null", "Could not find certificate with `" + publicKey + "` in `signMessage`");
            return;
        }

        final ByteString byteStringMessage = ByteString.fromString(bufferMessage);
        final byte[] byteArrayMessage = byteStringMessage.asByteArray();

        // The lookup runs before parsing, so an unknown key rejects with certificate_null even if
        // the message is also malformed.
        if (byteArrayMessage == null) {
            promise.reject("buffer_parse_error", "Could not parse `bufferMessage` to byte-array in `signMessage`");
            return;
        }

        try {
            final String signedMessage = certificate.signMessage(byteArrayMessage);
            promise.resolve(signedMessage);
        } catch (InvalidKeyException e) {
            // A key that cannot sign surfaces as InvalidKeyException and rejects with
            // certificate_sign_error.
            promise.reject("certificate_sign_error", "Could not sign message, error: " + e.getMessage(), e);
        }
    }

    /**
     * Checks a signature string against raw message bytes; a failed check resolves false rather
     * than rejecting, and only lookup or parse failures reject.
     */
    @ReactMethod
    public void verifyMessage(final String publicKey, final String bufferMessage, final String stringSignedMessage, final Promise promise) {
        if (!canUseAvianOrReject(promise)) {
            return;
        }

        final Certificate certificate = getCertificateMap().getByKey(publicKey);

        if (certificate == null) {
            promise.reject("certificate_null", "Could not find certificate with `" + publicKey + "` in `verifyMessage`");
            return;
        }

        final ByteString byteStringMessage = ByteString.fromString(bufferMessage);
        final byte[] byteArrayMessage = byteStringMessage.asByteArray();

        if (byteArrayMessage == null) {
            promise.reject("buffer_parse_error", "Could not parse `bufferMessage` to byte-array in `verifyMessage`");
            return;
        }

        final boolean result = certificate.verifyMessage(byteArrayMessage, stringSignedMessage);
        promise.resolve(result);
    }

    /**
     * Encrypts a key string with the looked-up certificate; an InvalidKeyException rejects with
     * certificate_encrypt_key_error.
     */
    @ReactMethod
    public void encryptKey(final String publicKey, final String stringKey, final Promise promise) {
        if (!canUseAvianOrReject(promise)) {
            return;
        }

        final Certificate certificate = getCertificateMap().getByKey(publicKey);

        if (certificate == null) {
            promise.reject("certificate_null", "Could not find certificate with `" + publicKey + "` in `encryptKey`");
            return;
        }

        try {
            final String encryptedKey = certificate.encryptKey(stringKey);
            promise.resolve(encryptedKey);
        } catch (InvalidKeyException e) {
            promise.reject("certificate_encrypt_key_error", "Could not encrypt key, error: " + e.getMessage(), e);
        }
    }

    /**
     * Decrypts an encrypted key string with the looked-up certificate; an EncryptionException
     * rejects with certificate_decrypt_key_error.
     */
    @ReactMethod
    public void decryptKey(final String publicKey, final String stringEncryptedKey, final Promise promise) {
        if (!canUseAvianOrReject(promise)) {
            return;
        }

        final Certificate certificate = getCertificateMap().getByKey(publicKey);

        if (certificate == null) {
            promise.reject("certificate_null", "Could not find certificate with `" + publicKey + "` in `decryptKey`");
            return;
        }

        try {
            final String decryptedKey = certificate.decryptKey(stringEncryptedKey);
            promise.resolve(decryptedKey);
        } catch (EncryptionException e) {
            promise.reject("certificate_decrypt_key_error", "Could not decrypt key, error: " + e.getMessage(), e);
        }
    }

    /**
     * Resolves with the same attribute map that writeAttributes returns after its changes.
     */
    @ReactMethod
    public void readAttributes(final String publicKey, final Promise promise) {
        if (!canUseAvianOrReject(promise)) {
            return;
        }

        final Certificate certificate = getCertificateMap().getByKey(publicKey);

        if (certificate == null) {
            promise.reject("certificate_null", "Could not find certificate with `" + publicKey + "` in `readAttributes`");
            return;
        }

        promise.resolve(getCertificateAttributes(certificate));
    }

    /**
     * Releases the native object behind a key and forgets the key; an unknown key still resolves
     * null, so a second call with the same key does too.
     */
    @ReactMethod
    public void freeNativeObject(final String publicKey, final Promise promise) {
        if (!canUseAvianOrReject(promise)) {
            return;
        }

        final Certificate certificate = getCertificateMap().getByKey(publicKey);

        // delete runs before the entry is removed, and removeByKey runs even when no certificate
        // was found.
        if (certificate != null) {
            certificate.delete();
        }

        getCertificateMap().removeByKey(publicKey);

        promise.resolve(null);
    }

    /**
     * Overwrites the writable subject and device fields from the bridge map, optionally replaces
     * the token, then resolves with the refreshed attribute map.
     */
    @ReactMethod
    public void writeAttributes(final String publicKey, final ReadableMap writeCertificateAttributesMap, final Promise promise) {
        if (!canUseAvianOrReject(promise)) {
            return;
        }

        final Certificate certificate = getCertificateMap().getByKey(publicKey);

        if (certificate == null) {
            promise.reject("certificate_null", "Could not find certificate with `" + publicKey + "` in `writeAttributes`");
            return;
        }

        // Each setter is called with whatever the map holds for its key; no key is skipped or
        // checked for presence first.
        certificate.setDeviceClassId(writeCertificateAttributesMap.getString("deviceClassId"));
        certificate.setCountryName(writeCertificateAttributesMap.getString("countryName"));
        certificate.setOrganizationName(writeCertificateAttributesMap.getString("organizationName"));
        certificate.setOrganizationalUnitName(writeCertificateAttributesMap.getString("organizationalUnitName"));
        certificate.setStateOrProvinceName(writeCertificateAttributesMap.getString("stateOrProvinceName"));
        certificate.setCommonName(writeCertificateAttributesMap.getString("commonName"));
        certificate.setLocality(writeCertificateAttributesMap.getString("locality"));
        certificate.setSurName(writeCertificateAttributesMap.getString("surName"));
        certificate.setGivenName(writeCertificateAttributesMap.getString("givenName"));
        certificate.setDnsName(writeCertificateAttributesMap.getString("dnsName"));
        certificate.setIpAddress(writeCertificateAttributesMap.getString("ipAddress"));
        certificate.setVirtual(writeCertificateAttributesMap.getBoolean("virtual"));

        // Only a non-null token string changes the token; a null value leaves the current token in
        // place.
        final String stringToken = writeCertificateAttributesMap.getString("token");

        if (stringToken != null) {
            try {
                final Token avianToken = Token.fromTokenString(stringToken);
                certificate.setToken(avianToken);
            } catch (InvalidDataException e) {
                // A token that fails to parse rejects the promise, but the setters above have
                // already been applied to the certificate.
                promise.reject("certificate_token_parse_error", "Could not parse token, error: " + e.getMessage(), e);
                return;
            }
        }

        promise.resolve(getCertificateAttributes(certificate));
    }

    /**
     * JavaScript reaches this module through NativeModules under this name.
     */
    @Override
    public String getName() {
        return "RNAvianCertificates";
    }
}
