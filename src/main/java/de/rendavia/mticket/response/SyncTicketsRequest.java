/*
 * Builds a signed JSON request to the active backend's "sync" endpoint for a given aid and parses
 * the reply into a SyncResponse. The constructor is private, so the static create method is the
 * only way to build one. create serializes the SyncRequestBody with the shared Gson and keeps the
 * body object for the authentication fallback.
 */
package de.rendavia.mticket.response;

import android.content.Context;

import de.rendavia.mobileshop.ticketkauf.mticket.backend.BackendRegistry;
import de.rendavia.mobileshop.ticketkauf.mticket.common.GsonHolder;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticketlist.SyncRequestBody;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticketlist.SyncResponse;
import de.rendavia.mobileshop.ticketkauf.mticket.request.HttpResponse;
import de.rendavia.mobileshop.ticketkauf.mticket.request.SignedJsonRequest;

import java.net.URL;

public class SyncTicketsRequest extends SignedJsonRequest {

	private SyncRequestBody body;

	private SyncTicketsRequest(Context context, URL url, String body,
			SyncRequestBody syncRequestBody) {
		super(context, url, body);
		this.body = syncRequestBody;
	}

	public static SyncTicketsRequest create(Context context,
			final String sAid, SyncRequestBody syncRequestBody) {

		String sRequestBody = GsonHolder.getGson().toJson(syncRequestBody);
		URL url = BackendRegistry.getActiveBackend().buildUrl(sAid, "sync");

		return new SyncTicketsRequest(context, url, sRequestBody,
				syncRequestBody);
	}

	@Override
	protected void addAuthHeaders() throws ResponseMessageException
	{
		// When the parent's auth headers fail, the request goes on with the anonymous header only
		// if the body holds anonymous tickets; otherwise a new exception carrying the same message
		// is thrown.
		try {
			super.addAuthHeaders();
        } catch (ResponseMessageException e) {
            // continue as anonymous if possible

            if (!body.hasAnonymousTickets()) {
                throw new ResponseMessageException(e.getMessage());
            }

            connection.addRequestProperty("X-RenteRo-Anonymous", "1");

        }


    }

	@Override
	protected Object convertResponse(HttpResponse response) {
		String ticketJSON = response.getBody();
		SyncResponse syncResponse = GsonHolder.getGson()
				.fromJson(ticketJSON, SyncResponse.class);

		return syncResponse;
	}

	@Override
	protected boolean requiresRefresh() {
		return true;
	}

}
