/*
 * Builds an SSLSocketFactory over a "TLS" SSLContext made from the given key and trust managers.
 * Every socket it creates is narrowed to a fixed protocol list and cipher list. Both lists are
 * static: the first instance computes them and later instances reuse them. Protocols are the
 * preferred TLS versions that the platform supports, in preference order, with only TLSv1 as a
 * candidate if probing fails. Ciphers are the platform's default suites minus any starting with
 * SSL_ or containing _RC4, _MD5 or _anon. The constructor must finish initContext before any
 * socket is created, because configureSocket reads both lists.
 */
package de.rendavia.mticket.response;

import de.rendavia.mobileshop.ticketkauf.mticket.common.LogCat;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

class TlsSocketFactory extends SSLSocketFactory {
    private static final String TAG = "a0";

    /**
     * Each instance keeps its own delegate from its own SSLContext, while the protocol and cipher
     * lists are shared.
     */
    private SSLSocketFactory delegate;

    /**
     * Null until the first instance computes it, then reused by every socket from any instance.
     */
    private static String[] enabledProtocols;

    /**
     * The order of this array is the order kept in enabledProtocols.
     */
    private static final String[] preferredProtocols = { "TLSv1.2", "TLSv1.1", "TLSv1" };

    private static final String[] fallbackProtocols = { "TLSv1" };

    private static String[] cipherSuites;

    /**
     * Used only if reading the default suites throws, and still passed through the same filter
     * below.
     */
    private static final String[] preferredCiphers = { "TLS_DHE_DSS_WITH_AES_128_CBC_SHA",
            "TLS_DHE_RSA_WITH_AES_128_CBC_SHA", "TLS_RSA_WITH_AES_128_CBC_SHA" };

    public TlsSocketFactory(KeyManager[] keyManagers, TrustManager[] trustManagers,
            SecureRandom secureRandom) throws NoSuchAlgorithmException, KeyManagementException {

        initContext(keyManagers, trustManagers, secureRandom);
    }

    private void initContext(KeyManager[] keyManagers, TrustManager[] trustManagers,
            SecureRandom secureRandom) throws NoSuchAlgorithmException, KeyManagementException {

        SSLContext sc = SSLContext.getInstance("TLS");
        sc.init(keyManagers, trustManagers, secureRandom);
        delegate = sc.getSocketFactory();

        // Only the first instance probes the platform.
        if (enabledProtocols == null) {
            String[] allProtocols;

            // try to get a list of all supported protocols on this platform
            {
                SSLSocket s = null;
                try {
                    LogCat.i(TAG, "initProtocols() supported protocols:");
                    // An unconnected socket is created only to ask which protocols it supports,
                    // and the finally block closes it.
                    s = (SSLSocket) delegate.createSocket();

                    allProtocols = s.getSupportedProtocols();
                    // Sorting is required because Arrays.binarySearch below gives undefined
                    // results on an unsorted array.
                    Arrays.sort(allProtocols);

                    for (int i = 0; i < allProtocols.length; i++) {
                        LogCat.v(TAG, i + ": " + allProtocols[i]);
                    }

                } catch (Exception e) {
                    // Any failure while probing leaves TLSv1 as the only candidate.
                    allProtocols = fallbackProtocols;
                } finally {
                    if (s != null) {
                        try {
                            s.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }

            // compare found protocols with our preference
            List<String> protocols = new ArrayList<String>();
            LogCat.i(TAG, "initProtocols() prefererd protocols:");

            for (int i = 0; i < preferredProtocols.length; i++) {
                // For example, if the platform supports SSLv3, TLSv1, TLSv1.1 and TLSv1.2, all
                // three preferred names are found and the result is TLSv1.2, TLSv1.1, TLSv1. If
                // none match, the array is empty.
                int idx = Arrays.binarySearch(allProtocols, preferredProtocols[i]);

                if (idx >= 0) {
                    protocols.add(preferredProtocols[i]);
                    LogCat.v(TAG, i + ": " + preferredProtocols[i]);
                }
            }

            enabledProtocols = protocols.toArray(new String[protocols.size()]);
        }

        if (cipherSuites == null) {
            String[] foundCiphers;

            // try to get a list of all supported ciphers on this platform
            try {
                LogCat.i(TAG, "initCiphers() supported chiphers:");
                // Starts from the default suites, not the full supported set, so
                // getSupportedCipherSuites later reports only filtered defaults.
                foundCiphers = delegate.getDefaultCipherSuites();

                // Sorting sets the order used in the log and in the final cipherSuites array.
                Arrays.sort(foundCiphers);

                for (int i = 0; i < foundCiphers.length; i++) {
                    LogCat.v(TAG, i + ": " + foundCiphers[i]);
                }
            } catch (Exception e) {
                LogCat.stackTrace(TAG, e.getClass().getSimpleName(), e);
                foundCiphers = preferredCiphers;
            }

            // compare found ciphers with our preference
            List<String> ciphers = new ArrayList<String>();
            LogCat.i(TAG, "initCiphers() preferred chiphers:");

            for (int i = 0; i < foundCiphers.length; i++) {
                String cipher = foundCiphers[i];

                // For example, SSL_RSA_WITH_RC4_128_MD5 is dropped for its prefix,
                // TLS_DH_anon_WITH_AES_128_CBC_SHA for _anon, and TLS_RSA_WITH_AES_128_CBC_SHA is
                // kept. The logged index is the position in foundCiphers, so it has gaps.
                if (!cipher.startsWith("SSL_")
                        && !(cipher.contains("_RC4") || cipher.contains("_MD5") || cipher
                                .contains("_anon"))) {
                    ciphers.add(cipher);
                    LogCat.v(TAG, i + ": " + cipher);
                }
            }

            cipherSuites = ciphers.toArray(new String[ciphers.size()]);
        }
    }

    @Override
    public String[] getDefaultCipherSuites() {
        // This method and getSupportedCipherSuites return the same static array, so the default
        // and supported lists are identical.
        return cipherSuites;
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return cipherSuites;
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose)
            throws IOException {
        // Every createSocket overload delegates first and then calls configureSocket before
        // returning, so the handshake runs with the narrowed lists.
        SSLSocket sslSocket = (SSLSocket) delegate.createSocket(s, host, port, autoClose);
        configureSocket(sslSocket);
        return sslSocket;
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        SSLSocket sslSocket = (SSLSocket) delegate.createSocket(host, port);
        configureSocket(sslSocket);
        return sslSocket;
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        SSLSocket sslSocket = (SSLSocket) delegate.createSocket(host, port);
        configureSocket(sslSocket);
        return sslSocket;
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort)
            throws IOException {
        SSLSocket sslSocket = (SSLSocket) delegate.createSocket(host, port, localHost, localPort);
        configureSocket(sslSocket);
        return sslSocket;
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress,
            int localPort) throws IOException {
        SSLSocket sslSocket = (SSLSocket) delegate.createSocket(address, port, localAddress,
                localPort);
        configureSocket(sslSocket);
        return sslSocket;
    }

    /**
     * Both lists come from what the platform reported, which keeps the setters from meeting names
     * the socket cannot use unless probing fell back.
     */
    private void configureSocket(SSLSocket s) {
        s.setEnabledProtocols(enabledProtocols);
        s.setEnabledCipherSuites(cipherSuites);
    }
}
