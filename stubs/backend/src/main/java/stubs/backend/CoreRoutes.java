package stubs.backend;

import okhttp3.mockwebserver.MockResponse;

/** Endpoints the core part calls. */
final class CoreRoutes implements Backend.Routes {
    @Override
    public MockResponse serve(Request request) {
        return null;
    }
}
