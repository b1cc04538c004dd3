package stubs.backend;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/** One request as the routes read it, and the helpers they answer with. */
public final class Request {
    public final String method;
    public final String path;
    public final Map<String, String> query = new LinkedHashMap<>();
    public final String body;
    public final RecordedRequest recorded;

    Request(RecordedRequest recorded) {
        this.recorded = recorded;
        this.method = recorded.getMethod();
        // A request sent through a proxy names the whole URL in its request line.
        String[] line = recorded.getRequestLine().split(" ");
        HttpUrl absolute = line.length > 1 ? HttpUrl.parse(line[1]) : null;
        HttpUrl url = absolute != null ? absolute : recorded.getRequestUrl();
        this.path = url == null ? "/" : url.encodedPath();
        if (url != null) {
            for (String name : url.queryParameterNames()) {
                query.put(name, url.queryParameter(name));
            }
        }
        this.body = recorded.getBody().readUtf8();
    }

    public boolean is(String method, String path) {
        return this.method.equals(method) && this.path.equals(path);
    }

    public String header(String name) {
        return recorded.getHeader(name);
    }

    public static MockResponse json(int code, String body) {
        return new MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(body);
    }
}
