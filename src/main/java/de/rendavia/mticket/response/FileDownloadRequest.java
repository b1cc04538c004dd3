/*
 * Downloads a URL's body straight to a destination file instead of building an HttpResponse.
 * readResponse writes the connection's input stream to the destination through FileUtils and keeps
 * the returned path. Callers read that path with getFilePath after the request has run;
 * readResponse and convertResponse both return null.
 */
package de.rendavia.mticket.response;

import android.content.Context;

import de.rendavia.mobileshop.ticketkauf.mticket.request.GetRequest;
import de.rendavia.mobileshop.ticketkauf.mticket.request.HttpResponse;
import de.rendavia.mobileshop.ticketkauf.mticket.request.HttpResponseStatus;
import de.rendavia.mobileshop.ticketkauf.mticket.services.resources.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloadRequest extends GetRequest {

	private String filePath = null;

	private final File destination;

	public FileDownloadRequest(Context context, URL url, File destination) {
		super(context, url);
		this.destination = destination;
	}

	@Override
	protected HttpResponse readResponse(HttpURLConnection connection)
			throws ResponseParseException, IOException,
			ResponseStatusException {
		final HttpResponseStatus status = new HttpResponseStatus();
		status.setStatusCode(connection.getResponseCode());
		status.setStatusCodeMessage(connection.getResponseMessage());

		final ResponseHeaders headers = new ResponseHeaders(
				connection.getHeaderFields());

        status.getStatusCode();

        // HttpURLConnection throws IOException here for HTTP error statuses, so nothing is written
        // for a failed download.
        final InputStream is = connection.getInputStream();

        filePath = FileUtils.writeStreamToFile(is, destination, true);
        return null;
    }

    /**
     * Null until readResponse has completed.
     */
    public String getFilePath() {
        return filePath;
    }

    @Override
    protected boolean requiresRefresh() {
        return true;
    }

    @Override
    protected Object convertResponse(HttpResponse response) {
        //no response --> filePath

        return null;
    }
}
