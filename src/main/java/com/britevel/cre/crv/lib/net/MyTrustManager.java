/*
 * Trust manager that passes every client check, server check and accepted-issuer query to the
 * platform's default X509 trust manager, so a chain is accepted exactly when the platform accepts
 * it. That delegate is built once in the constructor from the default TrustManagerFactory
 * algorithm.
 */
package com.britevel.cre.crv.lib.net;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class MyTrustManager implements X509TrustManager {

	// platform trust manager, which checks against the system's trusted certificates
	private final X509TrustManager defaultTrustManager;

	public MyTrustManager() {
		try {
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null KeyStore makes the factory use the system's trusted certificates.
			factory.init((KeyStore) null);
			// Takes the factory's first trust manager and casts it to X509TrustManager; security
			// errors are rethrown unchecked.
			defaultTrustManager = (X509TrustManager) factory.getTrustManagers()[0];
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		defaultTrustManager.checkClientTrusted(chain, authType);
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		defaultTrustManager.checkServerTrusted(chain, authType);
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return defaultTrustManager.getAcceptedIssuers();
	}
}
