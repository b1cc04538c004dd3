/*
 * Fixes the request method to POST with a request body and maps the base class's hooks onto four
 * abstract steps: add auth headers when auth is refreshed, sign before sending, check the status,
 * and verify the response signature. Subclasses supply those steps, while BaseHttpRequest decides
 * when each hook runs.
 */
package de.rendavia.mobileshop.ticketkauf.mticket.request;

import android.content.Context;

import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;

import de.rendavia.mticket.response.ResponseMessageException;
import de.rendavia.mticket.response.ResponseParseException;
import de.rendavia.mticket.response.ResponseStatusException;

/**
 * A POST request to the backend: auth headers and signature are added before it is sent, the
 * status and the response signature are checked when it returns.
 */
public abstract class HttpRequest<T> extends BaseHttpRequest<T> {

    public HttpRequest(Context context, URL url) {
        super(context, url);
    }

    @Override
    protected void configureConnection(HttpURLConnection connection) {
        try {
            connection.setRequestMethod("POST");
            // setDoOutput(true) lets the request write a body to the connection's output stream.
            connection.setDoOutput(true);
        } catch (ProtocolException e) {
            // A ProtocolException is only printed, leaving the method as it was and doOutput
            // unset.
            e.printStackTrace();
        }
    }

    @Override
    protected void refreshAuth() throws ResponseMessageException {
        addAuthHeaders();
    }

    @Override
    protected void beforeSend() {
        signRequest();
    }

    @Override
    protected void validateResponse(HttpResponse response) throws ResponseStatusException {
        checkStatus(response);
    }

    @Override
    protected void checkResponse(HttpResponse response) throws ResponseParseException {
        verifyResponseSignature(response);
    }

    protected abstract void addAuthHeaders() throws ResponseMessageException;

    protected abstract void signRequest();

    protected abstract void checkStatus(HttpResponse response) throws ResponseStatusException;

    protected abstract void verifyResponseSignature(HttpResponse response) throws ResponseParseException;
}
