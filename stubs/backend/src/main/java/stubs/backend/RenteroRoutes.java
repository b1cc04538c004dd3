/*
 * Answers POST requests for the sync, ticket and log commands, and returns null for any other
 * method, path or command. A bad signature is refused before a missing Authorization or anonymous
 * header, and both get signed 401 replies. The request check builds one string from the HMAC of
 * the body, the host and port taken from the Host header, the path and six headers, then takes the
 * HMAC of that string. A client must therefore sign exactly those values with the same token.
 * Nothing is stored: tickets are built fresh on each call, and sync only echoes the ids of the
 * anonymous tickets it was sent.
 */
package stubs.backend;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The mobile-ticket service the ticket library (de/rendavia) calls under /index.php/mobileService/:
 * "sync" lists the customer's tickets, "ticket" delivers meta data and template of each ticket
 * asked for, "log" takes log messages. Requests must carry a valid X-Api-Signature (HMAC-SHA512
 * with the app's backend token) and either an Authorization or the anonymous header; replies are
 * signed the same way. Each ticket is made from the id and customer code in the request, valid
 * from an hour ago for a day.
 */
final class RenteroRoutes implements Backend.Routes {

    static final String PATH = "/index.php/mobileService/";
    /** BackendCynenix's token, the key both sides sign with. */
    private static final String TOKEN = "Transito";

    @Override
    public MockResponse serve(Request request) throws Exception {
        if (!request.method.equals("POST") || !request.path.startsWith(PATH)) {
            return null;
        }
        String command = request.path.substring(PATH.length());
        if (!command.equals("sync") && !command.equals("ticket") && !command.equals("log")) {
            return null;
        }
        if (!requestSignature(request).equalsIgnoreCase(String.valueOf(request.header("X-Api-Signature")))) {
            return signed(401, "{\"message\":\"Invalid request signature\"}");
        }
        if (request.header("Authorization") == null && !"1".equals(request.header("X-RenteRo-Anonymous"))) {
            return signed(401, "{\"message\":\"Authentication required\"}");
        }
        JSONObject body = new JSONObject(request.body);
        if (command.equals("log")) {
            return signed(200, "{\"received\":" + body.getJSONArray("logs").length() + "}");
        }
        if (command.equals("sync")) {
            JSONArray ids = new JSONArray();
            JSONArray anonymous = body.optJSONArray("anonymous_tickets");
            for (int i = 0; anonymous != null && i < anonymous.length(); i++) {
                ids.put(anonymous.getJSONObject(i).getString("ticket_id"));
            }
            return signed(200, new JSONObject().put("tickets", ids).toString());
        }
        JSONObject tickets = new JSONObject();
        JSONArray asked = body.getJSONArray("tickets");
        for (int i = 0; i < asked.length(); i++) {
            Object entry = asked.get(i);
            String id = entry instanceof JSONObject ? ((JSONObject) entry).getString("ticket_id") : entry.toString();
            String customer = entry instanceof JSONObject ? ((JSONObject) entry).optString("customer_code", "") : "";
            tickets.put(id, ticket(id, customer, entry instanceof JSONObject));
        }
        return signed(200, new JSONObject().put("tickets", tickets).toString());
    }

    private static JSONObject ticket(String id, String customer, boolean anonymous) {
        long now = System.currentTimeMillis();
        String title = "Ticket " + id;
        JSONObject meta = new JSONObject().put("purchase_id", id).put("customer_code", customer)
                .put("title", title).put("description", "Customer " + customer).put("anonymous", anonymous)
                .put("distribution_method", "mobile")
                .put("purchase_datetime", iso(now - 3600_000L)).put("validity_begin", iso(now - 3600_000L))
                .put("validity_end", iso(now + 86400_000L));
        JSONObject global = new JSONObject()
                .put("background", new JSONObject().put("type", "color").put("color", "#1565C0"))
                .put("top", new JSONObject().put("type", "text").put("text", title).put("color", "#FFFFFF")
                        .put("size", 19).put("bold", true).put("alignment", "left"))
                .put("right", new JSONObject().put("type", "analog_clock").put("color", "#FFFFFF"));
        JSONObject content = new JSONObject().put("type", "eos").put("images", new JSONObject())
                .put("styles", new JSONObject().put("global", "h1 { color: #1565C0; }"))
                .put("pages", new JSONArray().put("<html><head><style>{css}</style></head><body><h1>" + title
                        + "</h1><p>{color_code}</p></body></html>"))
                .put("header", new JSONObject().put("global", global).put("warn_time", 0).put("height", 40));
        JSONObject template = new JSONObject().put("purchase_id", id).put("content", content);
        return new JSONObject().put("ticket_id", id).put("meta", meta.toString()).put("template", template.toString());
    }

    /** Signature the app computes over the request (SignedJsonRequest.computeSignature). */
    private static String requestSignature(Request request) {
        HttpUrl recorded = request.recorded.getRequestUrl();
        // The host and port the client addressed (Host): through a proxy's tunnel the socket's port is the proxy's.
        HttpUrl url = HttpUrl.get(recorded.scheme() + "://" + request.header("Host") + recorded.encodedPath());
        return hmac(hmac(request.body) + "|" + url.host() + "|" + url.port() + "|" + url.encodedPath() + "|"
                + header(request, "X-Eos-Date") + "|" + header(request, "Content-Type") + "|"
                + header(request, "Authorization") + "|" + header(request, "X-RenteRo-Anonymous") + "|"
                + header(request, "X-EOS-SSO") + "|" + header(request, "User-Agent"));
    }

    private static String header(Request request, String name) {
        String value = request.header(name);
        return value == null ? "" : value;
    }

    private static MockResponse signed(int code, String body) {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = format.format(new Date());
        String type = "application/json; charset=utf-8";
        return new MockResponse().setResponseCode(code).setHeader("Content-Type", type).setHeader("X-Eos-Date", date)
                .setHeader("X-Api-Signature", hmac(hmac(body) + "|" + date + "|" + type)).setBody(body);
    }

    private static String iso(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    private static String hmac(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA512");
            mac.init(new SecretKeySpec(TOKEN.getBytes(StandardCharsets.UTF_8), "HmacSHA512"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
