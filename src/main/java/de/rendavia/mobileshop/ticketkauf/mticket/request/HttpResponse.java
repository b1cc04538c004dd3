/*
 * Parcelable snapshot of an HTTP reply, holding status, headers and body, built either from a live
 * HttpURLConnection or from a Throwable that stopped a request. The connection constructor reads
 * the body from the input or error stream and, for any status other than 200, pulls a server
 * message out of a JSON body. The Throwable constructor maps failure types onto pseudo status
 * codes, so network errors and HTTP errors share one status object. getServerTimeOffset derives a
 * clock difference from the Date header, and the Parcel constructor and CREATOR restore what
 * writeToParcel wrote.
 */
package de.rendavia.mobileshop.ticketkauf.mticket.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import de.rendavia.gson.JsonElement;
import de.rendavia.gson.JsonObject;
import de.rendavia.gson.JsonParser;
import de.rendavia.gson.JsonPrimitive;
import de.rendavia.mobileshop.ticketkauf.mticket.common.DeviceCapabilities;
import de.rendavia.mobileshop.ticketkauf.mticket.common.LogCat;
import de.rendavia.mticket.response.HttpUtils;
import de.rendavia.mticket.response.ResponseHeaders;
import de.rendavia.mticket.response.ResponseParseException;
import de.rendavia.mticket.response.ResponseStatusException;
import de.rendavia.mticket.response.StringBuilders;

import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.net.ssl.SSLException;

public class HttpResponse implements Parcelable {
    private static final String TAG = "b";

    private HttpResponseStatus status;
    private ResponseHeaders headers;
    private String body;

    public HttpResponse(HttpURLConnection connection) throws IOException {
        // Throws IOException when no response code can be read, so construction fails instead of
        // producing a response without a status.
        status = new HttpResponseStatus(connection);
        headers = new ResponseHeaders(connection.getHeaderFields());

        try {
            InputStream inputStream;
            // Statuses of 400 and above carry their body on the error stream; getInputStream
            // throws for them.
            if (status.getStatusCode() < 400) {
                inputStream = connection.getInputStream();
            } else {
                inputStream = connection.getErrorStream();
            }
            body = HttpUtils.readToString(inputStream);
        } catch (IOException e) {
            // A read failure is only logged; body stays null and the response is still built.
            LogCat.stackTrace(TAG, e.getClass().getSimpleName() + " while reading input stream. " + e.getMessage(), e);
        }

        // Every non-200 status, including other 2xx codes, gets a server message; it is null when
        // none can be parsed, and hasServerMessage treats null as absent.
        if (status.getStatusCode() != HttpResponseStatus.OK) {
            status.setServerMessage(getErrorMessageFromServer(status, getHeader("Content-Type"), body));

            if (status.hasServerMessage()) {
                LogCat.w(TAG, StringBuilders.fromString("Server responds with: ").append(status.getServerMessage()).toString());
            }
        }
    }

    /**
     * Returns server time minus realTime in milliseconds. For example, a Date header that parses
     * to 5000 ms after realTime gives 5000; a missing or unparseable header gives 0.
     */
    public long getServerTimeOffset(long realTime) {
        final String serverDate = getHeader("Date");
        if (serverDate == null) {
            return 0;
        }

        try {
            // Matches the HTTP Date header form with English day and month names, independent of
            // the device locale.
            final DateFormat format = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss z", Locale.ENGLISH);
            final Date serverDateObject = format.parse(serverDate);

            final long serverTimeMillis = serverDateObject.getTime();
            return serverTimeMillis - realTime;
        } catch (IllegalArgumentException e) {
            LogCat.stackTrace(TAG, e.getClass().getSimpleName() + " in getServerTimeOffset: " + e.getMessage(), e);
        } catch (ParseException e) {
            LogCat.stackTrace(TAG, e.getClass().getSimpleName() + " in getServerTimeOffset: " + e.getMessage(), e);
        }
        return 0;
    }

    private String getErrorMessageFromServer(HttpResponseStatus status,
                                             String contentType, String body) {
        String message = null;

        // Only a non-empty body whose Content-Type starts with application/json is parsed, so a
        // value with a charset parameter still matches.
        if (body != null && body.length() > 0 && contentType != null
                && contentType.startsWith("application/json")) {
            try {
                final JsonParser parser = new JsonParser();
                final JsonElement root = parser.parse(body);

                if (root.isJsonObject()) {
                    final JsonObject element = root.getAsJsonObject();

                    // Example: {"message":"Expired"} yields Expired, while a number, object or
                    // null under message, or a non-object root, leaves the result null.
                    if (element.has("message")) {
                        final JsonElement messageElement = element.get("message");
                        if (messageElement.isJsonPrimitive() && ((JsonPrimitive) messageElement).isString()) {
                            message = ((JsonPrimitive) messageElement).getAsString();
                        }
                    }
                }
            } catch (Exception e) {
                // Any parse failure is logged and turns into a null message rather than an
                // exception.
                LogCat.stackTrace(TAG, "getErrorMessageFromServer() parsing of json body failed", e);
            }
        }

        return message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.status, 0);
        // Headers travel as a Bundle, and null is written when there are none; the Parcel
        // constructor turns a null Bundle back into null headers.
        dest.writeBundle(this.headers != null ? this.headers.getBundle() : null);
        dest.writeString(this.body);
    }

    public String getBody() {
        return this.body;
    }

    @NonNull
    public HttpResponseStatus getStatus() {
        return this.status;
    }

    /**
     * Returns null when there are no headers or the key is missing.
     */
    public String getHeader(String key) {
        if (headers != null && headers.hasHeader(key)) {
            return headers.getHeader(key);
        }

        return null;
    }

    HttpResponse(Parcel in) {
        this.status = in.readParcelable(HttpResponseStatus.class.getClassLoader());
        final Bundle headerBundle = in.readBundle(HttpResponse.class.getClassLoader());
        this.headers = headerBundle != null ? new ResponseHeaders(headerBundle) : null;
        this.body = in.readString();
    }

    /**
     * A ResponseStatusException already carries a full HttpResponse, whose field references are
     * reused here without setting an exception. Every other throwable gets a pseudo status and is
     * attached to it.
     */
    public HttpResponse(Context context, Throwable throwable) {
        if (throwable instanceof ResponseStatusException) {
            ResponseStatusException responseStatusException = (ResponseStatusException) throwable;
            this.status = responseStatusException.getRequest().status;
            this.headers = responseStatusException.getRequest().headers;
            this.body = responseStatusException.getRequest().body;
        } else {
            if (throwable instanceof ConnectException) {
                this.status = new HttpResponseStatus(HttpResponseStatus.NETWORK_CONNECTION_TIMEOUT);
            } else if (throwable instanceof SocketTimeoutException) {
                this.status = new HttpResponseStatus(HttpResponseStatus.NETWORK_SOCKET_TIMEOUT);
            } else if (throwable instanceof SSLException) {
                this.status = new HttpResponseStatus(HttpResponseStatus.NETWORK_SOCKET_TIMEOUT);
            } else if (throwable instanceof ResponseParseException) {
                this.status = new HttpResponseStatus(HttpResponseStatus.INVALID_SIGNATURE);
            } else if (throwable instanceof UnknownHostException) {
                // An unknown host is reported as unreachable while a network is available, and
                // otherwise as no internet.
                if (DeviceCapabilities.isNetworkAvailable(context)) {
                    this.status = new HttpResponseStatus(HttpResponseStatus.NETWORK_UNREACHABLE);
                } else {
                    this.status = new HttpResponseStatus(HttpResponseStatus.NETWORK_NO_INTERNET);
                }
            } else {
                this.status = new HttpResponseStatus(HttpResponseStatus.UNKNOWN_ERROR);
            }

            this.status.setException(throwable);
        }
    }

    public static final Parcelable.Creator<HttpResponse> CREATOR = new Parcelable.Creator<HttpResponse>() {
        @Override
        public HttpResponse createFromParcel(Parcel source) {
            return new HttpResponse(source);
        }

        @Override
        public HttpResponse[] newArray(int size) {
            return new HttpResponse[size];
        }
    };
}
