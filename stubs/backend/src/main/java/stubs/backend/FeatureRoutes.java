package stubs.backend;

import java.util.Map;
import java.util.TreeMap;

import okhttp3.mockwebserver.MockResponse;

import org.json.JSONObject;

/**
 * Endpoints the app shell calls at its start: the feature flags and the configurations of the
 * configuration service (Izanami). The flags are the server's settings: the discovery tab is on, the
 * force update is off until a test's own call switches it on.
 */
final class FeatureRoutes implements Backend.Routes {

    private final Map<String, Boolean> features = new TreeMap<>();

    FeatureRoutes() {
        features.put("discovery", true);
        features.put("force_update", false);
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
            return Request.json(200, "{}");
        }
        return null;
    }
}
