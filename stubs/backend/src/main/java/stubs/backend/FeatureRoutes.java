package stubs.backend;

import java.util.Map;
import java.util.TreeMap;

import okhttp3.mockwebserver.MockResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Endpoints the app shell calls at its start: the feature flags and the configurations of the
 * configuration service (Izanami). The flags are the server's settings: the discovery tab and the
 * sign-in by email code are on, the force update is off until a test's own call switches it on. The
 * configuration "appStructure" names the mobility categories the map and discovery show, each with
 * its providers; "routing" holds the route filters of {@link PublicTransportRoutes}; "ticketing" names
 * the authority whose vending machine the bookings tab's ticket purchase opens (flag "bookings/klimaTicket").
 */
final class FeatureRoutes implements Backend.Routes {

    private final Map<String, Boolean> features = new TreeMap<>();

    FeatureRoutes() {
        features.put("discovery", true);
        features.put("login/emailOtp", true);
        features.put("force_update", false);
        features.put("account/inAppDeletion", true);
        features.put("bookings/klimaTicket", true);
    }

    synchronized void set(String feature, boolean active) {
        features.put(feature, active);
    }

    @Override
    public synchronized MockResponse serve(Request request) {
        if (request.is("GET", "/mixanami/v1/features")) {
            return Request.json(200, new JSONObject(features).toString());
        }
        if (request.is("GET", "/mixanami/v1/configs")) {
            JSONArray categories = new JSONArray()
                    .put(category(request, "PublicTransport", "mi", "Public transport"))
                    .put(category(request, "BikeSharing", "nextbike", "nextbike"))
                    .put(category(request, "ScooterSharing", "tier", "TIER"))
                    .put(category(request, "MopedSharing", "emmy", "emmy"))
                    .put(category(request, "CarSharing", "car2go", "SHARE NOW"))
                    // Walking has no provider and nothing on the map or in discovery: a trip search tab only.
                    .put(new JSONObject().put("type", "Walk").put("iconUrl", JSONObject.NULL).put("msps", new JSONArray()).put("features",
                            new JSONObject().put("isVisibleOnMainMap", false).put("isVisibleOnTripSearch", true).put("isVisibleOnDiscovery", false)));
            return Request.json(200, new JSONObject().put("appStructure", new JSONObject().put("categories", categories))
                    .put("routing", PublicTransportRoutes.routing(request))
                    .put("account", account("http://" + request.header("Host") + "/legal/"))
                    .put("ticketing", new JSONObject().put("vendingMachine", new JSONObject().put("authorities", new JSONObject().put("cbt", "hvv")))).toString());
        }
        return null;
    }

    /** The account tab's documents and support channels; the pages are served by UserRoutes. */
    private static JSONObject account(String pages) {
        JSONObject documents = new JSONObject().put("FAQ", new JSONObject().put("url", pages + "faq").put("version", 1))
                .put("IMPRINT", new JSONObject().put("url", pages + "imprint").put("version", 1));
        JSONObject support = new JSONObject().put("email", "support@example.com").put("phone", "+49 30 1234567")
                .put("contactFormUrl", pages + "contact");
        return new JSONObject().put("documents", documents).put("support", support)
                .put("externalLinks", new JSONObject().put("aboCancelation", new JSONObject().put("url", pages + "cancel-subscription")));
    }

    private static JSONObject category(Request request, String type, String provider, String name) {
        String icons = "http://" + request.header("Host") + "/icons/" + provider;
        JSONObject features = new JSONObject().put("isVisibleOnMainMap", true).put("isVisibleOnTripSearch", true).put("isVisibleOnDiscovery", true);
        JSONObject mspIcons = new JSONObject().put("dark", icons + "-dark.png").put("light", icons + "-light.png");
        return new JSONObject().put("type", type).put("iconUrl", icons + ".png").put("features", features)
                .put("msps", new JSONArray().put(new JSONObject().put("id", provider).put("type", type).put("displayName", name).put("mspIconUrl", mspIcons)));
    }
}
