/*
 * Base for HTTP requests that open and configure an HttpURLConnection in the constructor, then
 * send it and turn the reply into a typed result. The constructor sets timeouts and headers, sets
 * the socket factory and hostname verifier for HTTPS, and calls configureConnection for subclass
 * setup. execute runs the subclass hooks in a fixed order: requiresRefresh and refreshAuth, then
 * beforeSend, then the send. readResponse then wraps the reply in HttpResponse, runs
 * validateResponse and checkResponse, and updates the server time offset and the dynamic-content
 * flag. convertResponse builds the result last.
 */
package de.rendavia.mobileshop.ticketkauf.mticket.request;

import android.content.Context;
import android.util.Base64;

import de.rendavia.android.libesp.SessionManager;
import de.rendavia.android.libesp.MobileShopPrefKey;
import de.rendavia.android.libesp.PreferenceUtils;
import de.rendavia.mobileshop.ticketkauf.mticket.backend.BackendRegistry;
import de.rendavia.mobileshop.ticketkauf.mticket.common.ServerTime;
import de.rendavia.mticket.response.HttpUtils;
import de.rendavia.mticket.response.ResponseHeaders;
import de.rendavia.mticket.response.ResponseMessageException;
import de.rendavia.mticket.response.ResponseParseException;
import de.rendavia.mticket.response.ResponseStatusException;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.conn.ssl.AllowAllHostnameVerifier;
import org.apache.http.conn.ssl.BrowserCompatHostnameVerifier;

public abstract class BaseHttpRequest<ResponseObject> {
    private final Context context;
    protected URL url;
    protected HttpURLConnection connection;
    protected String requestBody;

    private long requestStartTime = 0;
    /**
     * Assigned only after readResponse returns, so it keeps its previous value when validation
     * throws.
     */
    private HttpResponse lastResponse;

    public BaseHttpRequest(Context context, URL url) {
        this.context = context;
        this.url = url;

        // A process-wide system property, so it affects every HttpURLConnection in the app, not
        // just this one.
        System.setProperty("http.keepAlive", "false");

        try {
            connection = (HttpURLConnection) url.openConnection();

            if (connection instanceof HttpsURLConnection) {
                ((HttpsURLConnection) connection).setSSLSocketFactory(HttpUtils.createSslSocketFactory(context));
                ((HttpsURLConnection) connection).setHostnameVerifier(BackendRegistry.getActiveBackend().isHostnameVerificationEnabled()
                        ? new BrowserCompatHostnameVerifier()
                        : new AllowAllHostnameVerifier());
            }

            connection.setUseCaches(false);
            connection.setInstanceFollowRedirects(true);
            connection.setDoInput(true);
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(60000);
            // Called from this constructor, so a subclass override runs before the subclass's own
            // field initializers and constructor body.
            configureConnection(connection);

            int port = url.getPort();

            // getPort returns -1 when the URL names no port; for example, an https URL without a
            // port gets host:443 in the Host header.
            if (port == -1) {
                port = url.getDefaultPort();
            }

            connection.setRequestProperty("Host", url.getHost() + ":" + port);
            connection.setRequestProperty("Accept-Language", PreferenceUtils.getString(context, MobileShopPrefKey.CUSTOMER_LANGUAGE, "en"));
            connection.setRequestProperty("Accept-Charset", "utf-8");
            connection.setRequestProperty("User-Agent", BackendRegistry.getActiveBackend().getUserAgent());
        } catch (IOException e) {
            // Failures here are only printed; connection stays null if openConnection itself
            // threw.
            e.printStackTrace();
        }
    }

    protected void setBasicAuth(String authStr) {
        // NO_WRAP keeps the Base64 text free of line breaks, so the header value stays on one line
        // however long the credential string is.
        final String authEncoded = Base64.encodeToString(authStr.getBytes(), Base64.NO_WRAP);
        connection.setRequestProperty("Authorization", "Basic " + authEncoded);
    }

    public ResponseObject execute() throws ResponseStatusException, ResponseParseException, IOException, ResponseMessageException {
        if (requiresRefresh()) {
            refreshAuth();
        }

        beforeSend();

        new ResponseHeaders(connection.getRequestProperties());

        // Only a POST with a body writes it; any other method, or a POST with a null body, just
        // connects.
        if (connection.getRequestMethod().equals("POST") && requestBody != null) {
            // post the data
            final OutputStreamWriter wr = new OutputStreamWriter(connection.getOutputStream(), "utf-8");
            // The start time is taken right before sending, and readResponse later compares the
            // server's Date header against it.
            requestStartTime = System.currentTimeMillis();
            wr.write(requestBody);
            wr.close();
        } else {
            requestStartTime = System.currentTimeMillis();
            connection.connect();
        }

        lastResponse = readResponse(connection);

        return convertResponse(lastResponse);
    }

    protected HttpResponse readResponse(HttpURLConnection connection) throws ResponseParseException, IOException, ResponseStatusException {
        final HttpResponse response = new HttpResponse(connection);
        // Disconnects once HttpResponse has read the status, headers and body, before any check
        // can throw.
        connection.disconnect();

        // validateResponse runs before checkResponse; if either throws, the time offset and
        // dynamic-content flag are not updated.
        validateResponse(response);
        checkResponse(response);

        // Update the server time offset
        ServerTime.setTimeOffset(context, response.getServerTimeOffset(requestStartTime));

        final String dynamicContentRequired = response.getHeader("X-Eos-Dynamic-Content-Required");
        if (dynamicContentRequired != null) {
            // Only the value 1 counts as true; any other value stores false, and an absent header
            // leaves the session setting untouched.
            final boolean dynamicContentRequiredBool = "1".equalsIgnoreCase(dynamicContentRequired)
                    ? true
                    : false;
            SessionManager.setDynamicContentRequired(context, dynamicContentRequiredBool);
        }

        return response;
    }

    public HttpResponse getLastResponse() {
        return lastResponse;
    }

    protected Context getContext() {
        return this.context;
    }

    protected abstract void configureConnection(HttpURLConnection connection);

    protected abstract void beforeSend();

    protected abstract ResponseObject convertResponse(HttpResponse response);

    protected abstract boolean requiresRefresh();

    protected abstract void refreshAuth() throws ResponseMessageException;

    protected abstract void checkResponse(HttpResponse response) throws ResponseParseException;

    /**
     * @throws ResponseStatusException if a http status error code was received
     */
    protected abstract void validateResponse(HttpResponse response) throws ResponseStatusException;
}
