/*
 * Builds JSON POST requests that are signed with HMAC-SHA512 under the active backend's token, and
 * checks the signature on each response. The constructor fixes the body and content headers;
 * addAuthHeaders, signRequest, checkStatus and verifyResponseSignature are overrides of
 * HttpRequest hooks. The request signature reads the auth, date and content headers back from the
 * connection, so those headers must be set before signRequest runs. A 401 can also log the stored
 * session out before the status error is thrown.
 */
package de.rendavia.mobileshop.ticketkauf.mticket.request;

import android.content.Context;

import de.rendavia.android.libesp.SessionManager;
import de.rendavia.android.libesp.MobileShopAuthType;
import de.rendavia.gson.JsonParseException;
import de.rendavia.mobileshop.ticketkauf.mticket.backend.BackendRegistry;
import de.rendavia.mobileshop.ticketkauf.mticket.common.GsonHolder;
import de.rendavia.mobileshop.ticketkauf.mticket.common.Hashing;
import de.rendavia.mobileshop.ticketkauf.mticket.model.error.ErrorDialogInfo;
import de.rendavia.mticket.response.HttpUtils;
import de.rendavia.mticket.response.LegacyTicketStoreV1;
import de.rendavia.mticket.response.LegacyTicketStoreV2;
import de.rendavia.mticket.response.ResponseMessageException;
import de.rendavia.mticket.response.ResponseParseException;
import de.rendavia.mticket.response.ResponseStatusException;

import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public abstract class SignedJsonRequest<T> extends HttpRequest<T> {

    /**
     * Formats the X-Eos-Date header in GMT with US locale, so day and month names stay English
     * whatever the device locale is.
     */
    protected static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
    static {
        DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    /**
     * Explicit credentials; when either is null, authentication falls back to the stored session
     * or fails, depending on the auth type.
     */
    private String username = null, password = null;
    private boolean authRetryAllowed = true;

    public SignedJsonRequest(Context context, URL url, String body) {
        super(context, url);

        // A null or empty body is sent as an empty JSON object, so the body HMAC always has a
        // string to hash.
        if (body == null || body.length() == 0) {
            body = "{}";
        }
        body = HttpUtils.escapeUnicode(body);

        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        // The length is taken after escaping, so it measures the same string that is stored in
        // requestBody and signed.
        connection.setRequestProperty("Content-Length", String.valueOf(body.getBytes().length));

        requestBody = body;
    }

    @Override
    protected void addAuthHeaders() throws ResponseMessageException {
        MobileShopAuthType authType = SessionManager.getAuthType(getContext());
        // USER_PASSWORD prefers explicit credentials and falls back to the stored customer login.
        // ANONYMOUS and TCONNECT each add one header. Any other type needs explicit credentials.
        switch (authType) {
            case USER_PASSWORD:
                if (username != null && password != null) {
                    setBasicAuth(username + ":" + password);
                }
                else {
                    try {
                        String legacyUsername = SessionManager.getCustomerUsername(getContext());
                        String legacyPassword = SessionManager.getCustomerPassword(getContext());
                        setBasicAuth(legacyUsername + ":" + legacyPassword);
                    }
                    catch (LegacyTicketStoreV2 e) {
                        throw new ResponseMessageException("Authentication required for Service: " + url.getPath());
                    }
                    catch (LegacyTicketStoreV1 e) {
                        throw new ResponseMessageException("Authentication required for Service: " + url.getPath());
                    }
                }
                break;
            case ANONYMOUS:
                connection.addRequestProperty("X-RenteRo-Anonymous", "1");
                break;
            case TCONNECT:
                connection.addRequestProperty("Authorization", "Bearer " + SessionManager.getTconnectAccessToken(getContext()));
                break;
            default:
                if (username != null && password != null) {
                    setBasicAuth(username + ":" + password);
                }
                else {
                    throw new ResponseMessageException("Authentication required for Service: " + url.getPath());
                }
                break;
        }
    }

    @Override
    protected void signRequest() {
        // The date must be set on the connection before computeSignature runs, because the
        // signature reads it back from the request properties.
        String date = DATE_FORMAT.format(new Date());
        connection.setRequestProperty("X-Eos-Date", date);
        connection.setRequestProperty("X-Api-Signature", computeSignature(connection, requestBody));
    }

    @Override
    protected void checkStatus(HttpResponse response) throws ResponseStatusException {
        final HttpResponseStatus responseStatus = response.getStatus();

        final int statusCode = responseStatus.getStatusCode();
        // A 401 only clears the session when no explicit username was given and retry is allowed,
        // and only for USER_PASSWORD or TCONNECT logins that are currently logged in.
        if (statusCode == HttpResponseStatus.UNAUTHORIZED && username == null && authRetryAllowed) {
            final MobileShopAuthType authType = SessionManager.getAuthType(getContext());
            if ((authType == MobileShopAuthType.USER_PASSWORD) ||
                    (authType == MobileShopAuthType.TCONNECT)) {
                final boolean isConfidencial = SessionManager.isLoggedIn(getContext());
                if (isConfidencial) {
                    SessionManager.logout(getContext());
                }
            }
        }

        if (statusCode != HttpResponseStatus.OK) {
            final String responseBody = response.getBody();
            // A body that cannot be parsed as ErrorDialogInfo is ignored, and the status exception
            // is still thrown.
            if (responseBody != null && responseBody.length() > 0) {
                try {
                    ErrorDialogInfo ei = GsonHolder.getGson().fromJson(responseBody, ErrorDialogInfo.class);
                    responseStatus.setErrorDialog(ei);
                }
                catch (JsonParseException e) {
                    // ignore
                }
            }

            throw new ResponseStatusException(response);
        }
    }

    @Override
    protected void verifyResponseSignature(HttpResponse response) throws ResponseParseException {
        final String responseBody = response.getBody();
        final String contentType = response.getHeader("Content-Type");
        final String date = response.getHeader("X-Eos-Date");

        // The server signature is two-stage: first the HMAC of the body, then the HMAC of
        // "bodyHmac|date|contentType". A missing header contributes an empty field.
        String requestSignature = Hashing.hmacSha512(responseBody, BackendRegistry.getActiveBackend().getToken());

        String expectedSignature = Hashing.hmacSha512(
            requestSignature + "|" + nullToEmpty(date) + "|" + nullToEmpty(contentType), BackendRegistry.getActiveBackend().getToken());

        String actualSignature = response.getHeader("X-Api-Signature");

        // If the signature header is absent, actualSignature is null, equalsIgnoreCase returns
        // false and the response is rejected.
        if (!expectedSignature.equalsIgnoreCase(actualSignature)) {
            throw new ResponseParseException("API-Signature " + actualSignature + " of Server response is invalid");
        }
    }
    
    private static String computeSignature(URLConnection conn, String body) {
        final String requestSignature = Hashing.hmacSha512(body, BackendRegistry.getActiveBackend().getToken());

        // A URL with no explicit port reports -1, so the scheme default is used instead. For
        // example, https with no port signs 443, and http signs 80.
        int port = conn.getURL().getPort();
        if (port == -1) {
            port = conn.getURL().getDefaultPort();
        }

        // The outer HMAC covers the body HMAC plus host, port, path and six request headers,
        // joined by "|" in a fixed order. The server must rebuild the same order, so adding or
        // reordering fields changes every signature.
        return Hashing.hmacSha512(
            requestSignature + "|" +
            conn.getURL().getHost() + "|" + port + "|" +
            conn.getURL().getPath() + "|" +
            nullToEmpty(conn.getRequestProperty("X-Eos-Date")) + "|" +
            nullToEmpty(conn.getRequestProperty("Content-Type")) + "|" +
            nullToEmpty(conn.getRequestProperty("Authorization")) + "|" +
            nullToEmpty(conn.getRequestProperty("X-RenteRo-Anonymous")) + "|" +
            nullToEmpty(conn.getRequestProperty("X-EOS-SSO")) + "|" +
            nullToEmpty(conn.getRequestProperty("User-Agent")),
            BackendRegistry.getActiveBackend().getToken());
    }
    
    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }
}
