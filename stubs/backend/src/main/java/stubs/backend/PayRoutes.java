package stubs.backend;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import okhttp3.mockwebserver.MockResponse;

/**
 * Payment data endpoints. Billing is not rebuilt: the user has no payment profile, and a set-up
 * web flow started by the app adds none, until a test's own call ({@link #addProfile} or
 * {@link #completeSetup}) stands for the provider's side; a completed set-up's page then sends the
 * browser to the app's address for success. Addresses and deletions are kept.
 */
final class PayRoutes implements Backend.Routes {

    private final Map<String, JSONObject> profiles = new LinkedHashMap<>();
    private final Map<String, JSONObject> addresses = new LinkedHashMap<>();
    private final Map<String, String> setups = new LinkedHashMap<>();
    /** Each set-up's address for success, where its page sends the browser once the set-up is complete. */
    private final Map<String, String> successUrls = new LinkedHashMap<>();
    private Integer pin;
    private int nextId = 1;

    /** Adds a payment profile of the given method, as the provider would after a payment set-up. */
    synchronized String addProfile(String type, String name) {
        String id = "pp" + nextId++;
        profiles.put(id, new JSONObject()
                .put("id", id)
                .put("name", name)
                .put("description", type)
                .put("iconUrl", "")
                .put("discountable", false)
                .put("paymentMethod", new JSONObject().put("type", type))
                .put("capabilities", new JSONArray().put("DETAILS_VIEW").put("DELETE").put("ADDRESS_EDIT")));
        return id;
    }

    /** Finishes the provider's side of the latest set-up the app started; returns the new profile's id. */
    synchronized String completeSetup() {
        String setupId = null;
        for (String id : setups.keySet()) {
            setupId = id;
        }
        if (setupId == null) {
            throw new IllegalStateException("no payment set-up was started");
        }
        String type = setups.remove(setupId);
        return addProfile(type, type);
    }

    @Override
    public synchronized MockResponse serve(Request request) {
        String path = request.path.replace("/pay/my/payment-data/payment-profiles/", "/pay/my/payment-profiles/");
        if (request.is("GET", "/pay/my/payment-data")) {
            JSONArray list = new JSONArray();
            profiles.values().forEach(list::put);
            return Request.json(200, new JSONObject()
                    .put("paymentProfiles", list)
                    .put("supportedPaymentMethods", new JSONArray()
                            .put(method("CREDIT_CARD", "Credit card"))
                            .put(method("SEPA_DIRECT_DEBIT", "Direct debit")))
                    .toString());
        }
        if (request.is("GET", "/user/v1/users/me/pin/exists")) {
            return Request.json(200, new JSONObject().put("hasPin", pin != null).toString());
        }
        if (request.is("PUT", "/user/v1/users/me/pin")) {
            pin = new JSONObject(request.body).getInt("pin");
            return new MockResponse().setResponseCode(204);
        }
        if (request.is("POST", "/user/v1/users/me/pin/verify")) {
            int given = new JSONObject(request.body).getInt("pin");
            return Request.json(200, new JSONObject().put("checkResult", pin != null && pin == given).toString());
        }
        if (request.is("POST", "/user/v1/users/me/pin/reset")) {
            pin = null;
            return new MockResponse().setResponseCode(204);
        }
        if (request.is("GET", "/pay/my/payment-options")) {
            // The user's payment profiles are the options; Google Pay is offered to no one here.
            JSONArray options = new JSONArray();
            for (JSONObject profile : profiles.values()) {
                options.put(new JSONObject().put("type", "PaymentProfile").put("id", profile.getString("id"))
                        .put("name", profile.getString("name")).put("description", profile.getString("description"))
                        .put("iconUrl", "").put("pinRequired", false));
            }
            return Request.json(200, new JSONObject().put("paymentOptions", options).toString());
        }
        if (request.is("POST", "/pay/my/payment-profile-setups")) {
            String type = new JSONObject(request.body).getString("paymentMethodType");
            String id = "setup" + nextId++;
            setups.put(id, type);
            successUrls.put(id, new JSONObject(request.body).getJSONObject("redirect").getString("successUrl"));
            return Request.json(201, new JSONObject()
                    .put("id", id)
                    .put("paymentMethodType", type)
                    .put("action", new JSONObject().put("url", "http://" + request.header("Host") + "/pay/setup/" + id))
                    .toString());
        }
        if (path.startsWith("/pay/setup/")) {
            String id = path.substring("/pay/setup/".length());
            if (!setups.containsKey(id) && successUrls.containsKey(id)) {
                return new MockResponse().setResponseCode(302).setHeader("Location", successUrls.get(id));
            }
            return new MockResponse().setHeader("Content-Type", "text/html")
                    .setBody("<html><body>Payment provider</body></html>");
        }
        if (request.is("POST", "/pay/my/addresses")) {
            JSONObject address = withLines(new JSONObject(request.body).put("id", "ad" + nextId++));
            addresses.put(address.getString("id"), address);
            return Request.json(201, address.toString());
        }
        if (request.method.equals("PUT") && path.startsWith("/pay/my/addresses/")) {
            String id = path.substring("/pay/my/addresses/".length());
            if (!addresses.containsKey(id)) {
                return UserRoutes.error(404, "NOT_FOUND", "No address " + id);
            }
            JSONObject address = withLines(new JSONObject(request.body).put("id", id));
            addresses.put(id, address);
            for (JSONObject profile : profiles.values()) {
                if (profile.has("address") && profile.getJSONObject("address").getString("id").equals(id)) {
                    profile.put("address", address);
                }
            }
            return Request.json(200, address.toString());
        }
        if (path.startsWith("/pay/my/payment-profiles/")) {
            String rest = path.substring("/pay/my/payment-profiles/".length());
            String id = rest.endsWith("/address") ? rest.substring(0, rest.length() - "/address".length()) : rest;
            JSONObject profile = profiles.get(id);
            if (profile == null) {
                return UserRoutes.error(404, "NOT_FOUND", "No payment profile " + id);
            }
            if (request.method.equals("DELETE") && rest.endsWith("/address")) {
                profile.remove("address");
                return new MockResponse().setResponseCode(204);
            }
            if (request.method.equals("DELETE")) {
                profiles.remove(id);
                return new MockResponse().setResponseCode(204);
            }
            if (request.method.equals("PUT")) {
                JSONObject change = new JSONObject(request.body);
                if (change.has("addressId") && addresses.containsKey(change.getString("addressId"))) {
                    profile.put("address", addresses.get(change.getString("addressId")));
                }
                return Request.json(200, new JSONObject().put("paymentMethod", profile.get("paymentMethod")).toString());
            }
            return Request.json(200, new JSONObject().put("paymentProfile", profile).toString());
        }
        return null;
    }

    /** The address as the server shows it: its non-empty parts, a line each. */
    private static JSONObject withLines(JSONObject address) {
        JSONArray lines = new JSONArray();
        for (String line : new String[] {
                (address.optString("firstName") + " " + address.optString("lastName")).trim(),
                address.optString("company"), address.optString("streetAddress"),
                (address.optString("postalCode") + " " + address.optString("locality")).trim(),
                address.optString("countryCode")}) {
            if (!line.isEmpty()) {
                lines.put(line);
            }
        }
        return address.put("lines", lines);
    }

    private static JSONObject method(String type, String name) {
        return new JSONObject().put("type", type).put("iconUrl", "").put("name", name);
    }
}
