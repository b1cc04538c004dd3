/*
 * Status record shared by HTTP replies and local failures, holding the numeric code, the reason
 * phrase, a message from the server body, an optional exception and an optional error-dialog
 * description. Codes from HttpURLConnection and a few further HTTP codes sit beside small pseudo
 * codes, from -1 to 5, that HttpResponse assigns to failures with no HTTP reply. These can't
 * clash, since real HTTP status codes have three digits. The Parcel constructor and CREATOR
 * restore the fields in writeToParcel's order, and toString joins them for logging.
 */
package de.rendavia.mobileshop.ticketkauf.mticket.request;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import de.rendavia.mobileshop.ticketkauf.mticket.model.error.ErrorDialogInfo;
import de.rendavia.mticket.response.StringBuilders;

import java.io.IOException;
import java.net.HttpURLConnection;

public class HttpResponseStatus implements Parcelable {
    public static final int OK = HttpURLConnection.HTTP_OK;
    public static final int BAD_REQUEST = HttpURLConnection.HTTP_BAD_REQUEST;
    public static final int UNAUTHORIZED = HttpURLConnection.HTTP_UNAUTHORIZED;
    public static final int FORBIDDEN = HttpURLConnection.HTTP_FORBIDDEN;
    public static final int NOT_FOUND = HttpURLConnection.HTTP_NOT_FOUND;
    public static final int INTERNAL_SERVER_ERROR = HttpURLConnection.HTTP_INTERNAL_ERROR;
    public static final int SYSTEM_MAINTENANCE = 503;

    public static final int OUTDATED_APP_VERSION = 409;
    public static final int OUTDATED_OS_VERSION = 410;

    /**
     * Pseudo codes never come from a server; the no-argument constructor starts with
     * UNKNOWN_ERROR.
     */
    public static final int UNKNOWN_ERROR = -1;
    public static final int NETWORK_UNREACHABLE = 0;
    @Deprecated
    public static final int NETWORK_NO_HTTP_RESPONSE = 1;
    public static final int NETWORK_CONNECTION_TIMEOUT = 2;
    public static final int NETWORK_SOCKET_TIMEOUT = 3;
    /**
     * This status represents the case if the back-end is unreachable because the device does not have Internet
     * connection.
     */
    public static final int NETWORK_NO_INTERNET = 4;

    /**
     * Invalid Signature for the response
     */
    public static final int INVALID_SIGNATURE = 5;

    private int statusCode;
    /**
     * Both strings start empty, but the setters and the Parcel constructor can store null, which
     * is why hasServerMessage checks for null.
     */
    private String statusCodeMessage = "";
    private String serverMessage = "";
    private Throwable exception;
    private ErrorDialogInfo errorDialog;

    public HttpResponseStatus() {
        this.setStatusCode(HttpResponseStatus.UNKNOWN_ERROR);
    }

    public HttpResponseStatus(int statusCode) {
        this.setStatusCode(statusCode);
    }

    /**
     * Only getResponseCode is guarded, and the catch rethrows unchanged, so an IOException leaves
     * the caller without a status object.
     */
    public HttpResponseStatus(HttpURLConnection connection) throws IOException {
        try {
            this.setStatusCode(connection.getResponseCode());
        } catch (IOException e) {
            throw e;
        }
        // getResponseMessage can return null when the status line has no reason phrase.
        this.setStatusCodeMessage(connection.getResponseMessage());
    }

    public ErrorDialogInfo getErrorDialog() {
        return errorDialog;
    }

    public Throwable getException() {
        return exception;
    }

    /**
     * Requires an exception to be set; hasException tells whether one is.
     */
    public String getExceptionMessage() {
        return exception.getMessage();
    }

    public String getServerMessage() {
        return serverMessage;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusCodeMessage() {
        return statusCodeMessage;
    }

    public boolean hasException() {
        return (this.exception != null);
    }

    public boolean hasExceptionMessage() {
        // TextUtils.isGraphic needs at least one printable character, so a blank or
        // whitespace-only message counts as none.
        return (this.hasException() && exception.getMessage() != null && TextUtils.isGraphic(exception.getMessage()));
    }

    public boolean hasServerMessage() {
        return (serverMessage != null && TextUtils.isGraphic(serverMessage));
    }

    public void setErrorDialog(ErrorDialogInfo errorDialog) {
        this.errorDialog = errorDialog;
    }

    public void setException(Throwable exception) {
        this.exception = exception;
    }

    public void setServerMessage(String message) {
        serverMessage = message;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusCodeMessage(String statusCodeMessage) {
        this.statusCodeMessage = statusCodeMessage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        String result = HttpResponseStatus.class.getSimpleName()
                + "{"
                + "status_code = " + statusCode
                + ", status_code_msg = " + statusCodeMessage;

        if (hasServerMessage()) {
            // Example: code 404 with reason phrase Not Found, server message X and no exception
            // gives HttpResponseStatus{status_code = 404, status_code_msg = Not Found,
            // server_message = X}.
            result = StringBuilders.concat(result,", server_message = ").append(serverMessage)
                    .toString();
        }

        if (hasException()) {
            result = StringBuilders.concat(result, ", exception = ").append(exception.getClass().getSimpleName())
                    .append(": ").append(exception.getMessage())
                    .toString();
        }

        return result + "}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.statusCode);
        dest.writeString(this.statusCodeMessage);
        dest.writeString(this.serverMessage);
        // The exception goes through Java serialization, which every Throwable supports;
        // errorDialog is nested as a Parcelable.
        dest.writeSerializable(this.exception);
        dest.writeParcelable(this.errorDialog, flags);
    }

    HttpResponseStatus(Parcel in) {
        this.statusCode = in.readInt();
        this.statusCodeMessage = in.readString();
        this.serverMessage = in.readString();
        // The read order must match writeToParcel field for field, or later values are read from
        // the wrong positions.
        this.exception = (Throwable) in.readSerializable();
        this.errorDialog = in.readParcelable(ErrorDialogInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<HttpResponseStatus> CREATOR = new Parcelable.Creator<HttpResponseStatus>() {
        @Override
        public HttpResponseStatus createFromParcel(Parcel source) {
            return new HttpResponseStatus(source);
        }

        @Override
        public HttpResponseStatus[] newArray(int size) {
            return new HttpResponseStatus[size];
        }
    };
}
