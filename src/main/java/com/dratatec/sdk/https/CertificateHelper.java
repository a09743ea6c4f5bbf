/*
 * Converts an SDK Certificate into JDK security objects. Its binary certificate becomes an
 * X509Certificate through an X.509 CertificateFactory, and its binary private key, read as PKCS#8,
 * becomes an RSA PrivateKey. Both methods return null instead of throwing when parsing fails.
 */
package com.dratatec.sdk.https;

import com.dratatec.sdk.Certificate;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.Key;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.PKCS8EncodedKeySpec;

final class CertificateHelper {

  public static X509Certificate toX509Certificate(Certificate cert) {
    // Reading the bytes happens outside the try, so only a CertificateException from parsing turns
    // into a null result.
    InputStream inputStream = new ByteArrayInputStream(cert.toBinaryCert());

    X509Certificate x509Certificate = null;

    try {
      CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
      x509Certificate = (X509Certificate) certificateFactory.generateCertificate(inputStream);
    } catch (CertificateException ignored) {
    }

    return x509Certificate;
  }

  public static Key toPrivateKey(Certificate cert) {
    KeyFactory keyFactory;
    PrivateKey privKey = null;
    PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(cert.toBinaryPrivkey());
    try {
      // Any exception here, such as a key that is not RSA or malformed PKCS#8 bytes, yields null.
      keyFactory = KeyFactory.getInstance("RSA");
      privKey = keyFactory.generatePrivate(keySpec);

    } catch (Exception ignored) {
    }

    return privKey;
  }
}
