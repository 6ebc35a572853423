/*
 * Builds a TLS SSLSocketFactory for HTTPS clients. prepareTrustManagers loads the given X.509
 * certificate streams into an empty in-memory KeyStore, so only those certificates are trusted.
 * prepareKeyManagers loads a BKS client key store for two-way authentication. Either helper
 * returns null when its input is absent, and SSLContext.init then uses the platform default for
 * that side. Checked security and I/O failures surface as IllegalStateException.
 */
package com.britevel.cre.crv.lib.netmanager.okhttputils.a;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

/**
 * https 证书工具类
 */
public class SslUtils {

    /**
     * @param certificates 信任的服务器证书(X.509)，为空时使用系统信任的证书
     * @param bksFile      客户端证书(BKS)，为 null 时不做双向认证
     * @param password     客户端证书的密码
     */
    public static SSLSocketFactory getSslSocketFactory(InputStream[] certificates, InputStream bksFile, String password) {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Java evaluates arguments left to right, so a bad client key store fails before any
            // certificate stream is read or closed. The null SecureRandom lets the context use its
            // default source.
            sslContext.init(prepareKeyManagers(bksFile, password), prepareTrustManagers(certificates), null);
            return sslContext.getSocketFactory();
        } catch (GeneralSecurityException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static TrustManager[] prepareTrustManagers(InputStream[] certificates) throws GeneralSecurityException, IOException {
        if (certificates == null || certificates.length == 0) {
            return null;
        }
        CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        // load(null) initializes an empty store, which must happen before entries can be set.
        keyStore.load(null);
        int index = 0;
        for (InputStream certificate : certificates) {
            // Aliases are the array indexes as strings ("0", "1" and so on), so each certificate
            // gets its own entry. Each stream is closed right after it is parsed, which consumes
            // the caller's streams.
            keyStore.setCertificateEntry(Integer.toString(index++), certificateFactory.generateCertificate(certificate));
            certificate.close();
        }
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init(keyStore);
        return trustManagerFactory.getTrustManagers();
    }

    private static KeyManager[] prepareKeyManagers(InputStream bksFile, String password) throws GeneralSecurityException, IOException {
        if (bksFile == null) {
            return null;
        }
        KeyStore clientKeyStore = KeyStore.getInstance("BKS");
        // password must not be null when bksFile is given, because it is turned into a char array
        // both to load the store and to unlock its keys.
        clientKeyStore.load(bksFile, password.toCharArray());
        KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagerFactory.init(clientKeyStore, password.toCharArray());
        return keyManagerFactory.getKeyManagers();
    }
}
