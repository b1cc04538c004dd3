/*
 * Fetches tickets from the active backend's "ticket" endpoint as a signed JSON request, stores
 * them locally and returns them as a list. create serializes the TicketRequestBody with the shared
 * Gson and builds the URL from the aid. The body object is kept so addAuthHeaders can fall back to
 * an anonymous request. convertResponse parses the reply, hands the ticket map to
 * TicketStorageHelper under the backend host and returns the map's values.
 */
package de.rendavia.mticket.response;

import android.content.Context;

import de.rendavia.gson.reflect.TypeToken;
import de.rendavia.mobileshop.ticketkauf.mticket.backend.BackendRegistry;
import de.rendavia.mobileshop.ticketkauf.mticket.common.GsonHolder;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.Ticket;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticketlist.TicketRequestBody;
import de.rendavia.mobileshop.ticketkauf.mticket.request.HttpResponse;
import de.rendavia.mobileshop.ticketkauf.mticket.request.SignedJsonRequest;

import java.lang.reflect.Type;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TicketListRequest extends
		SignedJsonRequest<List<Ticket>> {

	private TicketRequestBody body;

	public TicketListRequest(Context context, URL url,String body, TicketRequestBody ticketRequestBody) {
		super(context, url,body);
        this.body = ticketRequestBody;
    }

	public static TicketListRequest create(Context context,
			final String sAid, TicketRequestBody ticketRequestBody) {
		String sTicketRequestBody = GsonHolder.getGson().toJson(
				ticketRequestBody);

		URL url = BackendRegistry.getActiveBackend().buildUrl(sAid, "ticket");

		return new TicketListRequest(context, url,sTicketRequestBody, ticketRequestBody);
	}

	@Override
	protected void addAuthHeaders() throws ResponseMessageException
	{
		// Unlike the sync request, the anonymous fallback here needs an anonymous-only body; any
		// other body rethrows the failure's message.
		try {
			super.addAuthHeaders();
        } catch (ResponseMessageException e) {
            // continue as anonymous if possible

            if (!body.isAnonymousOnly()) {
                throw new ResponseMessageException(e.getMessage());
            }


            connection.addRequestProperty("X-RenteRo-Anonymous", "1");

        }
	}

	@Override
	protected List<Ticket> convertResponse(HttpResponse response) {
		List<Ticket> tickets = new ArrayList<Ticket>();
		
		String sTicketJSON = response.getBody();
		//Parse JSON
		Type type = new TypeToken<HashMap<String, HashMap<String, Ticket>>>(){}.getType();
		// Expected shape is an object whose "tickets" member maps keys to tickets, e.g.
		// {"tickets":{"a":{...},"b":{...}}} yields a two-element list. The keys are dropped from
		// the result but passed to storage.
		HashMap<String, HashMap<String, Ticket>> tmpTickets = GsonHolder.getGson().fromJson(sTicketJSON, type);
				
		// A null parse result yields an empty list and stores nothing.
		if(tmpTickets != null)
		{		
			Map<String, Ticket> map = tmpTickets.get("tickets");
			
			//store received tickets
			TicketStorageHelper.storeTickets(getContext(), url.getHost(), map);
			
			tickets.addAll(map.values());
		}
		
		return tickets;
	}

	@Override
	protected boolean requiresRefresh() {
		return true;
	}

}
