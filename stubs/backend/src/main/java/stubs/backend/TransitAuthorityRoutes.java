/*
 * Answers only GET requests. Channel ids, authority ids and the path's depth decide the reply, and
 * any path that matches nothing returns null. Links in the replies are built from the request's
 * Host header. The three authorities are fixed and always have ticketing enabled. A plan's etag
 * and size are derived from the authority's name, so they are the same on every call.
 */
package stubs.backend;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

/**
 * Transit authorities (who sells tickets where), their network plans and their vending machines, and
 * the public communication channels. The authorities are a small table; a network plan is a one-page
 * PDF written for the request; a vending machine is a JavaScript module naming its machine (no JS
 * engine runs it here). A channel holds the articles a test published with
 * {@link Backend#publishArticle}, none before.
 */
final class TransitAuthorityRoutes implements Backend.Routes {

    private static final String PREFIX = "/transit-authorities/public/v1/";
    private static final String CHANNELS = "/mi-public-communication/public/v1/channels/";

    /** id, name, region, creditor (null: tickets are sold by the app's operator). */
    private static final String[][] AUTHORITIES = {
            {"hvv", "Hamburger Verkehrsverbund", "Hamburg", "HOCHBAHN"},
            {"vbb", "Verkehrsverbund Berlin-Brandenburg", "Berlin and Brandenburg", null},
            {"mvv", "Münchner Verkehrs- und Tarifverbund", "Munich", null},
    };

    private final Map<String, JSONArray> channels = new LinkedHashMap<>();

    synchronized void publish(String channelId, JSONObject article) {
        channels.computeIfAbsent(channelId, id -> new JSONArray()).put(article);
    }

    @Override
    public synchronized MockResponse serve(Request request) {
        if (request.method.equals("GET") && request.path.startsWith(CHANNELS)) {
            String id = request.path.substring(CHANNELS.length());
            JSONArray articles = channels.getOrDefault(id, new JSONArray());
            return Request.json(200, new JSONObject().put("id", id).put("articles", articles).toString());
        }
        if (!request.method.equals("GET") || !request.path.startsWith(PREFIX)) {
            return null;
        }
        String[] path = request.path.substring(PREFIX.length()).split("/");
        String base = "http://" + request.header("Host") + PREFIX;
        if (path[0].equals("authorities") && path.length == 1) {
            JSONArray list = new JSONArray();
            for (String[] authority : AUTHORITIES) {
                list.put(authority(authority, base));
            }
            return Request.json(200, new JSONObject().put("authorities", list).toString());
        }
        String[] authority = path.length > 1 ? find(path[1]) : null;
        // Any id gets a module, whether or not it matches a known authority.
        if (path[0].equals("vending-machines") && path.length == 2) {
            String js = "// Vending machine " + path[1] + "\nmodule.exports = {vmId: " + JSONObject.quote(path[1]) + "};\n";
            return new MockResponse().setResponseCode(200).setHeader("Content-Type", "application/javascript").setBody(js);
        }
        if (!path[0].equals("authorities") || authority == null) {
            return null;
        }
        if (path.length == 2) {
            return Request.json(200, authority(authority, base).toString());
        }
        if (path.length == 3 && path[2].equals("plans")) {
            String url = base + "authorities/" + authority[0] + "/plans/network.pdf";
            JSONObject plan = new JSONObject().put("key", authority[0] + "-network").put("title", "Network plan " + authority[2])
                    .put("etag", Integer.toHexString(authority[1].hashCode())).put("size", pdf(authority[1]).length + " B")
                    .put("assetUrl", url).put("thumbnailUrl", url).put("validFrom", "2024-01-01T00:00:00Z");
            return Request.json(200, new JSONObject().put("plans", new JSONArray().put(plan)).toString());
        }
        if (path.length == 4 && path[2].equals("plans") && path[3].equals("network.pdf")) {
            return new MockResponse().setResponseCode(200).setHeader("Content-Type", "application/pdf")
                    .setBody(new Buffer().write(pdf(authority[1])));
        }
        return null;
    }

    private static String[] find(String id) {
        for (String[] authority : AUTHORITIES) {
            if (authority[0].equals(id)) {
                return authority;
            }
        }
        return null;
    }

    private static JSONObject authority(String[] a, String base) {
        return new JSONObject().put("id", a[0]).put("name", a[1]).put("regionText", a[2])
                .put("creditor", a[3] == null ? JSONObject.NULL : a[3])
                .put("logoUrl", base + "authorities/" + a[0] + "/logo.png")
                .put("tnc", base + "authorities/" + a[0] + "/tnc.html")
                .put("ticketingEnabled", true);
    }

    /** A one-page PDF (A4) with the title on it, its cross-reference table computed from the offsets. */
    static byte[] pdf(String title) {
        String text = title.replaceAll("[()\\\\]", "");
        String content = "BT /F1 24 Tf 72 770 Td (" + text + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
        };
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
