/*
 * Keeps booking tokens, bookings and subscriptions in memory behind one lock. It answers only
 * paths under the prefix, and only when the request has an Authorization header; the header's
 * value is never checked against a signed-in user. Token, booking, ticket and subscription ids all
 * draw on one counter, so a first paid single booking gives token bt1, booking b2 and ticket t3.
 */
package stubs.backend;

import java.nio.charset.StandardCharsets;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import okhttp3.mockwebserver.MockResponse;

/**
 * Public transport ticket bookings and subscriptions (mi-pt-bookings). A booking is made from the
 * request's vending machine state and authority; its ticket is rendered as HTML. Billing is not
 * rebuilt: every purchase is refused with WL_PAYMENT_ERROR until a test's own call
 * ({@link Backend#payTicketPurchases}) stands for the payment provider. A booking whose state names
 * an "interval" also starts a subscription. Tickets of {@link #RENTERO_PRODUCTS} are issued by the
 * mobile-ticket service ({@link RenteroRoutes} on {@link Backend#TMS_HOST}): renderer "rentero".
 */
final class TicketingRoutes implements Backend.Routes {

    private static final String PREFIX = "/mi-pt-bookings/public/v1/";
    private static final Set<String> RENTERO_PRODUCTS = Set.of("Deutschlandticket");

    private final Map<String, Boolean> tokens = new LinkedHashMap<>();
    private final Map<String, JSONObject> bookings = new LinkedHashMap<>();
    private final Map<String, JSONObject> subscriptions = new LinkedHashMap<>();
    private boolean paid;
    private int nextId = 1;

    synchronized void setPaid(boolean paid) {
        this.paid = paid;
    }

    /** The ticket bookings as an event of the user's current bookings, or null while there are none. */
    synchronized JSONObject current() {
        if (bookings.isEmpty()) {
            return null;
        }
        JSONArray content = new JSONArray();
        bookings.values().forEach(content::put);
        return new JSONObject().put("id", "public-transport/mi").put("event", "bookings").put("data", new JSONObject().put("content", content));
    }

    @Override
    public synchronized MockResponse serve(Request request) {
        if (!request.path.startsWith(PREFIX)) {
            return null;
        }
        if (request.header("Authorization") == null) {
            return UserRoutes.error(401, "UNAUTHORIZED", "Not signed in");
        }
        String path = request.path.substring(PREFIX.length());
        if (request.method.equals("POST") && path.equals("booking-tokens")) {
            String token = "bt" + nextId++;
            tokens.put(token, true);
            return Request.json(201, new JSONObject().put("token", token).put("ttl", 3600).toString());
        }
        if (request.method.equals("POST") && path.equals("bookings")) {
            return book(new JSONObject(request.body));
        }
        if (request.method.equals("GET") && path.startsWith("bookings/")) {
            JSONObject booking = bookings.get(path.substring("bookings/".length()));
            if (booking == null) {
                return UserRoutes.error(404, "NOT_FOUND", "No booking for " + path.substring("bookings/".length()));
            }
            return Request.json(200, booking.toString());
        }
        if (request.method.equals("GET") && path.equals("subscriptions")) {
            JSONArray list = new JSONArray();
            subscriptions.values().forEach(list::put);
            return Request.json(200, list.toString());
        }
        return null;
    }

    private MockResponse book(JSONObject ticketRequest) {
        String token = ticketRequest.getString("bookingToken");
        if (!tokens.containsKey(token)) {
            return UserRoutes.error(400, "WL_TICKET_BUILD_ERROR", "Unknown booking token " + token);
        }
        // Each token can book at most once, and a repeat gets 409 before the payment check is
        // reached.
        if (bookings.containsKey(token)) {
            return UserRoutes.error(409, "TICKETING_USER_OPEN_BOOKINGS", "Booking " + token + " exists");
        }
        if (!paid) {
            return UserRoutes.error(402, "WL_PAYMENT_ERROR", "The payment was declined");
        }
        JSONObject vm = ticketRequest.optJSONObject("vm");
        vm = vm == null ? new JSONObject() : vm;
        String authority = ticketRequest.getString("authority");
        String ticketType = vm.optString("ticketType", "Single ticket");
        String bookingId = "b" + nextId++;
        String ticketId = "t" + nextId++;
        OffsetDateTime from = OffsetDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.SECONDS);
        OffsetDateTime until = from.plusHours(vm.optInt("validityHours", 2));
        JSONObject meta = new JSONObject().put("bookingId", bookingId).put("ticketId", ticketId).put("bookingToken", token);
        if (vm.has("interval")) {
            String subscriptionId = "s" + nextId++;
            meta.put("subscriptionId", subscriptionId);
            subscriptions.put(subscriptionId, new JSONObject()
                    .put("id", subscriptionId)
                    .put("contractNumber", bookingId)
                    .put("interval", vm.getString("interval"))
                    .put("title", ticketType)
                    .put("subTitle", authority)
                    .put("price", vm.optString("price", null))
                    .put("properties", new JSONArray().put(new JSONObject().put("label", "Valid from").put("value", from.toString())))
                    .put("cancellable", true));
        }
        String html = "<html><body><h1>" + ticketType + "</h1><p>" + authority + "</p><p>" + from + " – " + until + "</p></body></html>";
        JSONObject ticket = new JSONObject()
                .put("id", ticketId)
                .put("authority", authority)
                .put("data", new JSONObject()
                        .put("renderer", "pre-rendered-html")
                        .put("meta", meta)
                        .put("rendererOptions", new JSONObject().put("deviceMotion", false))
                        .put("ticket", new JSONObject().put("html",
                                Base64.getEncoder().encodeToString(html.getBytes(StandardCharsets.UTF_8))))
                        .put("ticketListItem", new JSONObject()
                                .put("ticketType", ticketType)
                                .put("ticketTariff", vm.optString("tariff", null))
                                .put("validFrom", from.toString())
                                .put("validUntil", until.toString())));
        if (RENTERO_PRODUCTS.contains(ticketType)) {
            ticket.getJSONObject("data").put("renderer", "rentero").put("ticket", new JSONObject()).put("rendererOptions", new JSONObject()
                    .put("tmsCustomerCode", "C-" + bookingId).put("tmsPurchaseId", ticketId).put("tmsHost", Backend.TMS_HOST));
        }
        JSONObject booking = new JSONObject().put("id", bookingId).put("tickets", new JSONArray().put(ticket));
        bookings.put(token, booking);
        return Request.json(201, booking.toString());
    }
}
