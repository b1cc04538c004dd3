package stubs.backend;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import okio.Buffer;

import okhttp3.mockwebserver.MockResponse;

/**
 * The user's invoices and credits (refunds) under pay/my/. Billing is not rebuilt: an invoice is
 * written only when a test's own call ({@link Backend#addInvoice}) stands for the billing run, and a
 * refund of it ({@link Backend#refundInvoice}) writes a credit that points back at it. Each document
 * is itemized with its sum and can be downloaded as a one-page PDF.
 */
final class InvoiceRoutes implements Backend.Routes {

    private final Map<String, JSONObject> documents = new LinkedHashMap<>();
    private final Map<String, Map<String, Integer>> items = new LinkedHashMap<>();
    private int nextNumber = 1;

    /** Writes an open invoice of the items (name to price in cents); returns its id. */
    synchronized String addInvoice(String name, Map<String, Integer> items) {
        String number = String.format("R-%04d", nextNumber++);
        JSONObject invoice = document(number, "Invoice", name, number, items, 1);
        invoice.put("state", "Open").put("credits", new JSONArray());
        documents.put(invoice.getString("id"), invoice);
        this.items.put(number, new LinkedHashMap<>(items));
        return invoice.getString("id");
    }

    /** Refunds the invoice in full: writes its credit and marks it refunded; returns the credit's id. */
    synchronized String refund(String invoiceId) {
        JSONObject invoice = documents.get(invoiceId);
        String number = String.format("G-%04d", nextNumber++);
        JSONObject credit = document(number, "Credit", "Refund " + invoice.getString("number"), number, items.get(invoiceId), -1);
        credit.put("state", "Paid").put("invoice", summary(invoice.put("state", "Refunded")));
        invoice.getJSONArray("credits").put(summary(credit));
        documents.put(credit.getString("id"), credit);
        return credit.getString("id");
    }

    @Override
    public synchronized MockResponse serve(Request request) {
        // /pay/my/{invoices|credits}/{id}, its /document link, and the {id}.pdf the link names
        String[] path = request.path.split("/");
        if (!request.method.equals("GET") || path.length < 5 || !path[1].equals("pay") || !path[2].equals("my")
                || !(path[3].equals("invoices") || path[3].equals("credits"))) {
            return null;
        }
        boolean pdf = path[4].endsWith(".pdf");
        String id = pdf ? path[4].substring(0, path[4].length() - ".pdf".length()) : path[4];
        JSONObject document = documents.get(id);
        if (document == null || !document.getString("type").equals(path[3].equals("invoices") ? "Invoice" : "Credit")) {
            return UserRoutes.error(404, "NOT_FOUND", "No " + path[3] + " " + id);
        }
        if (path.length == 6 && path[5].equals("document")) {
            String link = "http://" + request.header("Host") + "/pay/my/" + path[3] + "/" + id + ".pdf";
            return Request.json(200, new JSONObject().put("link", link).toString());
        }
        if (pdf) {
            return new MockResponse().setHeader("Content-Type", "application/pdf").setBody(
                    new Buffer().write(TransitAuthorityRoutes.pdf(document.getString("name") + " " + document.getString("number"))));
        }
        return Request.json(200, document.toString());
    }

    private static JSONObject document(String id, String type, String name, String number, Map<String, Integer> items, int sign) {
        JSONArray lines = new JSONArray();
        int sum = 0;
        for (Map.Entry<String, Integer> item : items.entrySet()) {
            lines.put(new JSONObject().put("name", item.getKey()).put("amount", euros(sign * item.getValue())));
            sum += sign * item.getValue();
        }
        return new JSONObject()
                .put("id", id).put("type", type).put("name", name).put("number", number)
                .put("description", number).put("amount", euros(sum)).put("iconUrl", "")
                .put("itemization", new JSONArray()
                        .put(new JSONObject().put("type", "Product").put("name", name).put("amount", euros(sum)).put("items", lines))
                        .put(new JSONObject().put("type", "Sum").put("amount", euros(sum)).put("items", new JSONArray())))
                .put("payments", new JSONArray())
                .put("documentAvailable", true);
    }

    /** The document as it is listed beside another one. */
    private static JSONObject summary(JSONObject document) {
        JSONObject summary = new JSONObject();
        for (String key : new String[] {"id", "type", "name", "description", "amount", "state", "iconUrl"}) {
            summary.put(key, document.get(key));
        }
        return summary;
    }

    private static String euros(int cents) {
        return String.format("%s%d,%02d €", cents < 0 ? "-" : "", Math.abs(cents) / 100, Math.abs(cents) % 100);
    }
}
