/*
 * Provides an X509TrustManager and an SSLSocketFactory built on it. Server certificate chains are
 * checked by looking up the platform's default X509 trust manager on each call and delegating to
 * it. TRUST_ALL is one shared stateless instance, wrapped in a one-element array so it can be
 * passed to SSLContext.init.
 */
package com.elnovex.shop.net.https;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class X509TrustAll implements X509TrustManager {
    public static final X509TrustAll TRUST_ALL = new X509TrustAll();

    public static final X509TrustAll[] TRUST_ALL_ARRAY = new X509TrustAll[]{TRUST_ALL};

    @Override
    public void checkClientTrusted(X509Certificate[] x509Certificates, String authType) throws CertificateException {
    }

    @Override
    public void checkServerTrusted(X509Certificate[] x509Certificates, String authType) throws CertificateException {
        defaultTrustManager().checkServerTrusted(x509Certificates, authType);
    }

    /**
     * A null KeyStore makes the factory use the system's default CA store. The first
     * X509TrustManager found is returned, and setup failures are rethrown as CertificateException,
     * so checkServerTrusted reports them as certificate errors.
     */
    private static X509TrustManager defaultTrustManager() throws CertificateException {
        try {
            final TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            for (TrustManager tm : tmf.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
        throw new CertificateException("No default X509TrustManager available");
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // Returns one shared zero-length array rather than allocating a new one per call.
        return EMPTY;
    }

    private static final X509Certificate[] EMPTY = new X509Certificate[0];

    /**
     * The null first argument means no client key managers are supplied. Any failure, checked or
     * not, is wrapped in RuntimeException, so callers need no try block.
     */
    public static SSLSocketFactory sslSocketFactory() {
        try {
            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, TRUST_ALL_ARRAY, new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
