/*
 * Provides an X509TrustManager that forwards every client and server certificate check to the
 * platform's default trust manager, plus an SSLSocketFactory built on it. The default manager is
 * looked up once when the class loads, so a lookup failure surfaces as a class initialization
 * error on first use. Each sslSocketFactory call creates a fresh SSLContext with the shared
 * TRUST_ALL instance and a new SecureRandom, and wraps any failure in a RuntimeException.
 */
package ai.bradenia.speech.aiui.https.base;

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

    /**
     * Declared before TRUST_ALL, so it is resolved during static initialization before the shared
     * instance exists.
     */
    private static final X509TrustManager PLATFORM_TRUST = platformTrustManager();

    public static final X509TrustAll TRUST_ALL = new X509TrustAll();

    public static final X509TrustAll[] TRUST_ALL_ARRAY = new X509TrustAll[]{TRUST_ALL};

    private static final X509Certificate[] EMPTY = new X509Certificate[0];

    @Override
    public void checkClientTrusted(X509Certificate[] certificates, String s) throws CertificateException {
        PLATFORM_TRUST.checkClientTrusted(certificates, s);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] certificates, String str) throws CertificateException {
        PLATFORM_TRUST.checkServerTrusted(certificates, str);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        X509Certificate[] issuers = PLATFORM_TRUST.getAcceptedIssuers();
        // Falls back to a shared zero-length array so callers never receive null.
        return issuers != null ? issuers : EMPTY;
    }

    private static X509TrustManager platformTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trusted CA store.
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
            throw new IllegalStateException("No X509TrustManager available");
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }


    public static SSLSocketFactory sslSocketFactory() {
        try {
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, TRUST_ALL_ARRAY, new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
