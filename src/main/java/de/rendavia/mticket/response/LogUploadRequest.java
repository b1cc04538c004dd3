/*
 * Builds a signed JSON request that uploads log messages to the active backend's "log" endpoint
 * for a given host. create serializes the messages into a JSON object under the "logs" key and
 * resolves the URL. The private constructor then keeps the original list. When the request
 * completes, convertResponse does not parse the body: it returns a LogResponse carrying the sent
 * messages and, when a response is present, its HTTP status.
 */
package de.rendavia.mticket.response;

import android.content.Context;

import de.rendavia.gson.JsonObject;
import de.rendavia.gson.reflect.TypeToken;
import de.rendavia.mobileshop.ticketkauf.mticket.backend.BackendRegistry;
import de.rendavia.mobileshop.ticketkauf.mticket.common.GsonHolder;
import de.rendavia.mobileshop.ticketkauf.mticket.model.log.LogMessage;
import de.rendavia.mobileshop.ticketkauf.mticket.model.log.LogResponse;
import de.rendavia.mobileshop.ticketkauf.mticket.request.HttpResponse;
import de.rendavia.mobileshop.ticketkauf.mticket.request.SignedJsonRequest;

import java.lang.reflect.Type;
import java.net.URL;
import java.util.List;

public class LogUploadRequest extends SignedJsonRequest{

    /**
     * Kept so convertResponse can hand the uploaded messages back with the result.
     */
    private List<LogMessage> messages;


    private LogUploadRequest(Context context, URL url, String content, List<LogMessage> messages)
    {
        super(context, url, content);
        this.messages = messages;
    }


    public static LogUploadRequest create(Context context, String host, List<LogMessage> messages)
    {

        // The anonymous TypeToken subclass captures List<LogMessage> together with its element
        // type, which Gson needs to serialize a generic collection.
        Type messageListType = new TypeToken<List<LogMessage>>(){}.getType();

        JsonObject content = new JsonObject();
        content.add("logs", GsonHolder.getGson().toJsonTree(messages,messageListType));

        URL url = BackendRegistry.getActiveBackend().buildUrl(host, "log");

        return new LogUploadRequest(context, url, content.toString(), messages);
    }

    @Override
    protected Object convertResponse(HttpResponse httpResponse)
    {
        LogResponse response = new LogResponse();
        response.setLogs(messages);
        if (httpResponse != null) {
            response.setStatus(httpResponse.getStatus());
        }
        return response;
    }

    @Override
    protected void verifyResponseSignature(HttpResponse httpResponse) throws ResponseParseException {

    }

    @Override
    protected void checkStatus(HttpResponse httpResponse) throws ResponseStatusException {

    }

    @Override
    protected boolean requiresRefresh() {
        return false;
    }
}
