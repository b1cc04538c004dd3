/*
 * GET variant of BaseHttpRequest that accepts 200 and 401 replies and throws for every other
 * status. Auth refresh, pre-send and response checks are no-ops, leaving requiresRefresh and
 * convertResponse to subclasses.
 */
package de.rendavia.mobileshop.ticketkauf.mticket.request;

import android.content.Context;

import de.rendavia.mticket.response.ResponseParseException;
import de.rendavia.mticket.response.ResponseStatusException;

import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;

public abstract class GetRequest<T> extends BaseHttpRequest<T> {
    public GetRequest(Context context, URL url) {
        super(context, url);
    }

    @Override
    protected void configureConnection(HttpURLConnection connection) {
        try {
            // A ProtocolException is only printed, which leaves the connection's default method in
            // place; for HttpURLConnection that default is already GET.
            connection.setRequestMethod("GET");
        } catch (ProtocolException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void beforeSend() {
    }

    @Override
    protected void validateResponse(HttpResponse response) throws ResponseStatusException {
        final int statusCode = response.getStatus().getStatusCode();
        switch (statusCode) {
            // A 401 passes through without throwing, so convertResponse receives it; a 404, for
            // example, falls through to the throw below.
            case HttpResponseStatus.OK:
            case HttpResponseStatus.UNAUTHORIZED:
                return;
            default:
                break;
        }

        throw new ResponseStatusException(response);
    }

    @Override
    protected void refreshAuth() {
    }

    @Override
    protected void checkResponse(HttpResponse response) throws ResponseParseException {
    }
}
