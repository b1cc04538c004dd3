/*
 * Checks X.509 certificate chains by forwarding every call to the platform's default trust
 * manager. The constructor builds that manager once from the default TrustManagerFactory. Server
 * checks log the auth type and then delegate, so any rejection reaches the TLS handshake
 * unchanged.
 */
package de.rendavia.mticket.response;

import de.rendavia.mobileshop.ticketkauf.mticket.common.LogCat;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Locale;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class DelegatingTrustManager implements X509TrustManager {
    private static final String TAG = "b0";

    static {
        new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.GERMANY);
    }

    private X509TrustManager defaultTrustManager;

    public DelegatingTrustManager() throws NoSuchAlgorithmException, KeyStoreException {
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory
                .getDefaultAlgorithm());
        // A null KeyStore makes the factory use the platform's default trust store.
        tmf.init((KeyStore) null);

        // Only the first manager returned is used, and it must be an X509TrustManager or the cast
        // throws.
        defaultTrustManager = (X509TrustManager) tmf.getTrustManagers()[0];
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType)
            throws CertificateException			{
        defaultTrustManager.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {
        // Logged before validation, so the entry appears even when the chain is then rejected.
        LogCat.v(TAG, "checkServerTrusted: " + authType);

        try {
            // A CertificateException from the default manager is rethrown as is, which fails the
            // handshake.
            defaultTrustManager.checkServerTrusted(chain, authType);
        } catch (CertificateException e) {
            throw e;
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return defaultTrustManager.getAcceptedIssuers();
    }
}
