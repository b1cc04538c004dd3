/*
 * Serves three GET paths from the fixed PLACES table and returns null for any other request.
 * Coordinates arrive as "longitude,latitude", and lngLat keeps that order, while the table and
 * meters() put latitude first, so each call swaps the two values itself. Place search keeps
 * entries whose name or label contains the query, ignoring case, optionally only stops, and sorts
 * them by distance only when a valid location is given. Reverse geocoding picks the nearest table
 * entry within 50 meters, or else builds an address from the point. Reverse geocoding and walks
 * answer 400 when their coordinates are missing or malformed, and requestCount, raised under the
 * instance lock, numbers each search's X-Request-Id.
 */
package stubs.backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import okhttp3.mockwebserver.MockResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Endpoints of the place search (com.cynenix.search.SearchService): place and station search by
 * text around a location, reverse geocoding and walking trips. Places come from a small gazetteer;
 * locations travel as "longitude,latitude".
 */
final class SearchRoutes implements Backend.Routes {

    /** id, name, label, type, latitude, longitude, station id (stops only). */
    private static final Object[][] PLACES = {
        {"stop-marienplatz", "Marienplatz", "Marienplatz, München", "stop", 48.13725, 11.57554, "de:09162:2"},
        {"stop-hauptbahnhof", "Hauptbahnhof", "Hauptbahnhof, München", "stop", 48.14033, 11.55999, "de:09162:6"},
        {"stop-stachus", "Karlsplatz (Stachus)", "Karlsplatz (Stachus), München", "stop", 48.13913, 11.56568, "de:09162:1"},
        {"stop-odeonsplatz", "Odeonsplatz", "Odeonsplatz, München", "stop", 48.14259, 11.57752, "de:09162:3"},
        {"stop-sendlinger-tor", "Sendlinger Tor", "Sendlinger Tor, München", "stop", 48.13389, 11.56686, "de:09162:50"},
        {"stop-ostbahnhof", "Ostbahnhof", "Ostbahnhof, München", "stop", 48.12737, 11.60488, "de:09162:5"},
        {"poi-frauenkirche", "Frauenkirche", "Frauenplatz 12, 80331 München", "poi", 48.13864, 11.57347, null},
        {"poi-viktualienmarkt", "Viktualienmarkt", "Viktualienmarkt 3, 80331 München", "poi", 48.13512, 11.57622, null},
        {"address-marienplatz-8", "Marienplatz 8", "Marienplatz 8, 80331 München", "address", 48.13714, 11.57590, null},
        {"address-bayerstrasse-10", "Bayerstraße 10", "Bayerstraße 10, 80335 München", "address", 48.13993, 11.56275, null},
    };

    private int requestCount;

    @Override
    public MockResponse serve(Request request) {
        if (request.is("GET", "/spam/v1/places")) {
            return places(request);
        }
        if (request.is("GET", "/spam/v1/reverse-geocode")) {
            return reverseGeocode(request);
        }
        if (request.is("GET", "/search/v2/walk")) {
            return walk(request);
        }
        return null;
    }

    private MockResponse places(Request request) {
        String query = request.query.get("query");
        if (query == null || query.trim().isEmpty()) {
            return Request.json(400, "{\"errors\":[{\"code\":\"bad_request\",\"title\":\"query is required\"}]}");
        }
        String needle = query.trim().toLowerCase(Locale.ROOT);
        boolean stopsOnly = "stop".equals(request.query.get("types"));
        double[] center = lngLat(request.query.get("location"));
        List<Object[]> found = new ArrayList<>();
        for (Object[] place : PLACES) {
            boolean matches = ((String) place[1]).toLowerCase(Locale.ROOT).contains(needle)
                || ((String) place[2]).toLowerCase(Locale.ROOT).contains(needle);
            if (matches && (!stopsOnly || "stop".equals(place[3]))) {
                found.add(place);
            }
        }
        if (center != null) {
            found.sort(Comparator.comparingDouble(place -> distance(center, place)));
        }
        JSONArray places = new JSONArray();
        for (Object[] place : found) {
            places.put(place(place, center));
        }
        String requestId;
        synchronized (this) {
            requestId = "search-" + (++requestCount);
        }
        return Request.json(200, new JSONObject().put("places", places).put("dataSource", "pelias").toString())
            .setHeader("X-Request-Id", requestId);
    }

    /** The gazetteer's place nearest to the location, or an address made from the coordinates. */
    private MockResponse reverseGeocode(Request request) {
        double[] point = lngLat(request.query.get("location"));
        if (point == null) {
            return Request.json(400, "{\"errors\":[{\"code\":\"bad_request\",\"title\":\"location is required\"}]}");
        }
        Object[] nearest = null;
        for (Object[] place : PLACES) {
            if (distance(point, place) <= 50 && (nearest == null || distance(point, place) < distance(point, nearest))) {
                nearest = place;
            }
        }
        if (nearest != null) {
            return Request.json(200, place(nearest, null).toString());
        }
        String coordinates = String.format(Locale.US, "%.5f, %.5f", point[1], point[0]);
        JSONObject address = new JSONObject()
            .put("id", String.format(Locale.US, "geo:%.5f,%.5f", point[1], point[0]))
            .put("name", coordinates)
            .put("label", coordinates)
            .put("location", location(point[0], point[1]))
            .put("icon", "")
            .put("type", "address");
        return Request.json(200, address.toString());
    }

    /** A straight walk at 5 km/h. */
    private MockResponse walk(Request request) {
        double[] origin = lngLat(request.query.get("origin"));
        double[] destination = lngLat(request.query.get("destination"));
        if (origin == null || destination == null) {
            return Request.json(400, "{\"errors\":[{\"code\":\"bad_request\",\"title\":\"origin and destination are required\"}]}");
        }
        double meters = meters(origin[1], origin[0], destination[1], destination[0]);
        long minutes = Math.max(1, Math.round(meters / (5000.0 / 60)));
        String distanceText = meters < 1000 ? Math.round(meters) + " m" : String.format(Locale.US, "%.1f km", meters / 1000);
        JSONObject walk = new JSONObject()
            .put("distanceText", distanceText)
            .put("durationText", minutes + " min")
            .put("path", encode(new double[][] {{origin[1], origin[0]}, {destination[1], destination[0]}}));
        return Request.json(200, walk.toString());
    }

    private static JSONObject place(Object[] place, double[] center) {
        JSONObject json = new JSONObject()
            .put("id", place[0])
            .put("name", place[1])
            .put("label", place[2])
            .put("location", location((Double) place[5], (Double) place[4]))
            .put("icon", "")
            .put("type", place[3])
            .put("providerType", "pelias");
        if (place[6] != null) {
            json.put("stationId", place[6]);
        }
        if (center != null) {
            json.put("distance", Math.round(distance(center, place)));
        }
        return json;
    }

    /** The app reads a location as [longitude, latitude]. */
    private static JSONArray location(double longitude, double latitude) {
        return new JSONArray().put(String.valueOf(longitude)).put(String.valueOf(latitude));
    }

    private static double[] lngLat(String value) {
        if (value == null) {
            return null;
        }
        String[] parts = value.split(",");
        if (parts.length != 2) {
            return null;
        }
        try {
            return new double[] {Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static double distance(double[] lngLat, Object[] place) {
        return meters(lngLat[1], lngLat[0], (Double) place[4], (Double) place[5]);
    }

    private static double meters(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
            + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Encoded polyline (precision 5) of latitude, longitude pairs. */
    private static String encode(double[][] points) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0;
        long lastLng = 0;
        for (double[] point : points) {
            long lat = Math.round(point[0] * 1e5);
            long lng = Math.round(point[1] * 1e5);
            encode(lat - lastLat, out);
            encode(lng - lastLng, out);
            lastLat = lat;
            lastLng = lng;
        }
        return out.toString();
    }

    private static void encode(long value, StringBuilder out) {
        long v = value < 0 ? ~(value << 1) : value << 1;
        while (v >= 0x20) {
            out.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        out.append((char) (v + 63));
    }
}
