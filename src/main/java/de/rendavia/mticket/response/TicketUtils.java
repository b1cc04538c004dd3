/*
 * Helpers for ticket lists: one wraps each ticket identification in a TicketReference, and the
 * other splits items into per-host lists. For both, null input gives an empty result instead of
 * null.
 */
package de.rendavia.mticket.response;

import de.rendavia.mobileshop.ticketkauf.mticket.model.HostIdentification;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketIdentification;
import de.rendavia.mobileshop.ticketkauf.mticket.model.ticket.TicketReference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TicketUtils {
    //@formatter:off
	public static <T extends TicketIdentification> ArrayList<TicketReference> toTicketReferences( List<T> tickets) {
		// @formatter:on
		ArrayList<TicketReference> tr = new ArrayList<TicketReference>();
		// Null input returns an empty list, so callers can iterate without a null check.
		if (tickets != null) {
			for (TicketIdentification ti : tickets) {
				tr.add(new TicketReference(ti));
			}
		}
		return tr;
	}

	//@formatter:off
	public static <T extends HostIdentification> Map<String, List<T>> groupByHost(
			List<T> tickets) {
	//@formatter:on

		Map<String, List<T>> sorted = new HashMap<String, List<T>>();

		if (tickets != null) {
			for (T t : tickets) {

				// Items keep their input order within each host list. The HashMap gives no order
				// across hosts, and a null host is allowed as a key.
				if (sorted.containsKey(t.getHost())) {
					sorted.get(t.getHost()).add(t);
				} else {
					ArrayList<T> list = new ArrayList<T>();
					list.add(t);

					sorted.put(t.getHost(), list);
				}
			}
		}

		return sorted;
	}
}
