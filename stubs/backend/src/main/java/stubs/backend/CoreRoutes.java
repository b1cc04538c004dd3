package stubs.backend;

import okhttp3.mockwebserver.MockResponse;

import org.json.JSONObject;

/** Endpoints the core part calls: the experiments of the configuration service (Izanami). */
final class CoreRoutes implements Backend.Routes {

    private static final String[] VARIANTS = {"A", "B"};

    @Override
    public MockResponse serve(Request request) {
        if (request.is("POST", "/mixanami/v1/experiments/displayed") || request.is("POST", "/mixanami/v1/experiments/won")) {
            return experiment(request);
        }
        return null;
    }

    /**
     * The client's variant of the experiment named by the pattern: the client is the installation id
     * the app sends, and one client always gets the same variant of one experiment.
     */
    private static MockResponse experiment(Request request) {
        String experimentId = request.query.get("pattern");
        String clientId = request.header("x-installation-id");
        if (experimentId == null || clientId == null) {
            return Request.json(400, "{\"message\":\"pattern and x-installation-id are required\"}");
        }
        String variant = VARIANTS[Math.floorMod((clientId + experimentId).hashCode(), VARIANTS.length)];
        JSONObject experiment = new JSONObject()
                .put("id", experimentId + ":" + clientId)
                .put("clientId", clientId)
                .put("experimentId", experimentId)
                .put("variantId", variant);
        return Request.json(200, experiment.toString());
    }
}
