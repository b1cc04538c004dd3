/*
 * Static helpers for the network layer: escaping non-ASCII text, building a TLS socket factory for
 * the active backend, and draining input streams into strings or byte arrays. The socket factory
 * reads the client key store from an app raw resource, found through a name-to-id cache shared by
 * all calls. Both stream readers close the stream they are given, and on an I/O error they return
 * what was read so far instead of throwing.
 */
package de.rendavia.mticket.response;

import android.content.Context;

import de.rendavia.mobileshop.ticketkauf.mticket.backend.Backend;
import de.rendavia.mobileshop.ticketkauf.mticket.backend.BackendRegistry;
import de.rendavia.mobileshop.ticketkauf.mticket.common.LogCat;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

public class HttpUtils
{
    /**
     * Static cache from raw resource name to id; a name that resolved to 0 is stored as well and
     * is not looked up again.
     */
    private static Map<String, Integer> resourceIds = new HashMap<String, Integer>();

    /**
     * Escapes every character outside the printable ASCII range (0x20 to 0x7E)
     * as a <code>&#92;uNNNN</code> sequence with lowercase hex digits.
     *
     * @param string the string to escape
     * @return the escaped string
     */
    public static String escapeUnicode(String string)
    {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < string.length(); i++) {
            if ((string.charAt(i) >= 32) && (string.charAt(i) <= 126)) {
                buffer.append(string.charAt(i));
            } else {
                buffer.append("\\u");
                // Masking with 0xFFFF keeps the char value unsigned; a character outside the
                // 16-bit range arrives as two surrogate chars and gets two escapes.
                String convertedString = Integer.toHexString(string.charAt(i) & 0xFFFF);
                // Pads the hex to four digits: a newline char gives the single digit a, three
                // zeros are added in front, and the escape ends in 000a.
                for (int j = 0; j < 4 - convertedString.length(); j++) {
                    buffer.append("0");
                }
                buffer.append(convertedString.toLowerCase(Locale.ENGLISH));
            }
        }
        return (buffer.toString());
    }

    public static SSLSocketFactory createSslSocketFactory(Context context)
    {
        SSLSocketFactory sf = null;

        try {
            KeyManager[] keyManagers = null;
            TrustManager[] trustManagers;

            // Two backend flags steer the setup: isReady decides whether a client certificate is
            // loaded, and isEnabled chooses between the platform trust managers and a
            // DelegatingTrustManager.
            Backend backend = BackendRegistry.getActiveBackend();
            if (backend.isReady()) {
                // load client certificate
                KeyStore clientKeyStore = KeyStore.getInstance("BKS");
                // The backend label is the password for both the key store and its keys (passed
                // again to kmf.init), and the backend title names the raw resource holding the BKS
                // key store.
                char[] clientCertPwd = backend.getLabel().toCharArray();
                InputStream clientCertInput = context.getResources().openRawResource(getRawResourceId(context, backend.getTitle()));
                clientKeyStore.load(clientCertInput, clientCertPwd);
                clientCertInput.close();

                //  init key manager factory
                final String kmfAlg = KeyManagerFactory.getDefaultAlgorithm();
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(kmfAlg);
                kmf.init(clientKeyStore, clientCertPwd);

                keyManagers = kmf.getKeyManagers();
            }

            if (backend.isEnabled()) {
                //  create default trust manager
                final String tmfAlg = TrustManagerFactory.getDefaultAlgorithm();
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlg);
                // A null KeyStore makes the factory fall back to the platform's default trusted
                // certificates.
                tmf.init((KeyStore)null);

                trustManagers = tmf.getTrustManagers();
            } else {
                //  create delegating trust manager
                trustManagers = new TrustManager[]{new DelegatingTrustManager()};
            }

            // keyManagers is still null here when the backend is not ready, so no client
            // certificate is offered.
            sf = new TlsSocketFactory(keyManagers, trustManagers, null);
        } catch (NoSuchAlgorithmException e) {
            LogCat.stackTrace("z", e);
        } catch (KeyManagementException e) {
            LogCat.stackTrace("z", e);
        } catch (KeyStoreException e) {
            LogCat.stackTrace("z", e);
        } catch (CertificateException e) {
            LogCat.stackTrace("z", e);
        } catch (IOException e) {
            LogCat.stackTrace("z", e);
        } catch (UnrecoverableKeyException e) {
            LogCat.stackTrace("z", e);
        }


        // Null when any of the caught exceptions occurred; each one is only logged.
        return sf;
    }

    private static int getRawResourceId(Context context, String resourceName)
    {
        if (!resourceIds.containsKey(resourceName)) {
            int id = context.getResources().getIdentifier(resourceName, "raw", context.getPackageName());
            resourceIds.put(resourceName, id);
        }

        return resourceIds.get(resourceName);
    }

    public static String readToString(InputStream stream)
    {
        // The reader decodes with the platform default charset.
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(stream));
        StringBuilder result = new StringBuilder();

        try {
            String inputLine = "";
            // readLine drops line terminators, so lines are joined with nothing between them: two
            // lines a and b come back as ab.
            while ((inputLine = bufferedReader.readLine()) != null) {
                result.append(inputLine);
            }
        } catch (IOException e) {
            // On an I/O error the text read so far is still returned.
            LogCat.e("z", e.getClass().getSimpleName() + " in convertInputStreamToString(): " + e.getMessage());
        } finally {
            try {
                // The stream is closed in every case, so callers cannot reuse it.
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return result.toString();
    }

    public static byte[] readBytes(InputStream stream)
    {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];

        try {
            int len = 0;

            // Copies in chunks of up to 1024 bytes until read signals end of stream with -1; an
            // I/O error keeps the bytes already copied.
            while ((len = stream.read(buffer)) != -1) {
                byteBuffer.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return byteBuffer.toByteArray();
    }
}
