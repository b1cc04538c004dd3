/*
 * Checked exception that wraps the HTTP response whose status caused the failure. Its message is
 * the status code, a dash and the status text, and the response and its status stay available to
 * callers.
 */
package de.rendavia.mticket.response;

import de.rendavia.mobileshop.ticketkauf.mticket.request.HttpResponse;
import de.rendavia.mobileshop.ticketkauf.mticket.request.HttpResponseStatus;

public class ResponseStatusException extends Exception
{
    private HttpResponse request;

    public ResponseStatusException(HttpResponse request)
    {
        super(request.getStatus().getStatusCode() + " - " + request.getStatus().getStatusCodeMessage());
        this.request = request;
    }

    public HttpResponse getRequest()
    {
        return request;
    }

    public HttpResponseStatus getResponseStatus()
    {
        return request.getStatus();
    }
}
