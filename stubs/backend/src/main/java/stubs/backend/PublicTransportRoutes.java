package stubs.backend;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

/**
 * Endpoints the public transport part calls: trip search and trip details (navigation/v2), stops
 * and departures around a place (spam/v1, sharing/transit/v1), the legs' line icons. Trips run in a straight line at a
 * fixed speed, stops stand around the centre of each requested box, and every reply is computed from
 * the request alone. Each public transport mode of the route filter configuration ({@link #routing})
 * gives a trip (the first asked, the fastest, its next three departures) and a stop per box, whose departures alternate its line
 * with another mode's; the modes asked for (publicTransportModes, includedVehicles)
 * and bike carriage select them. A line's legs carry the service alerts published for it.
 */
final class PublicTransportRoutes implements Backend.Routes {
    private static final String TRIPS = "/navigation/v2/search/trips";
    private static final String ICONS = "/icons/lines/";
    private static final double TRANSIT_KMH = 30;
    private static final double WALK_KMH = 5;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ISO_OFFSET_DATE_TIME;
    /** The transit authorities (TransitAuthorityRoutes) and the centre of their regions, {lat, lng}. */
    private static final Object[][] REGIONS = {
            {"hvv", new double[] {53.55, 10.0}}, {"vbb", new double[] {52.52, 13.4}}, {"mvv", new double[] {48.14, 11.58}}};

    /** A public transport mode: routing id, the trip API's and the stops API's vehicle, line, speed, names, bikes carried. */
    private record Mode(String id, String vehicle, String stopVehicle, String line, String color, double kmh, String en, String de, boolean bikes) {}

    private static final List<Mode> MODES = List.of(
            new Mode("urban_rail", "URBAN_RAIL", "URBAN_RAIL", "S1", "#1E88E5", TRANSIT_KMH, "Urban rail", "S-Bahn", true),
            new Mode("metro", "METRO", "SUBWAY", "U2", "#E53935", 25, "Subway", "U-Bahn", true),
            new Mode("tram", "TRAM", "TRAM", "19", "#43A047", 15, "Tram", "Tram", false),
            new Mode("bus", "BUS", "BUS", "100", "#8E24AA", 12, "Bus", "Bus", false));

    /** Service alerts by line name, as {@link Backend#publishServiceAlert} publishes them. */
    private final Map<String, List<String>> alerts = new ConcurrentHashMap<>();

    void publishAlert(String line, String level, String head, String text) {
        alerts.computeIfAbsent(line, l -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(new org.json.JSONObject()
                .put("head", head).put("text", text).put("iconUrl", "").put("level", level).put("affectedStops", new org.json.JSONArray())
                .put("types", new org.json.JSONArray()).toString());
    }

    /** The configuration "routing" (route filters): the modes, bike carriage, minimum transfer time, maximum transfers. */
    static org.json.JSONObject routing(Request request) {
        String icons = "http://" + request.header("Host") + "/icons/";
        org.json.JSONArray modes = new org.json.JSONArray();
        for (Mode mode : MODES) {
            modes.put(new org.json.JSONObject().put("routingId", mode.id).put("accessibilityId", mode.id).put("subscriptionsId", mode.id)
                    .put("displayName", name(mode.de, mode.en)).put("defaultActive", true)
                    .put("activeIconUrl", icons + mode.id + ".png").put("inactiveIconUrl", icons + mode.id + "-inactive.png"));
        }
        org.json.JSONObject bikeCarriage = new org.json.JSONObject().put("id", "bikeCarriageSettings").put("element",
                choice("bike", name("Fahrradmitnahme", "Bike carriage"), null, false));
        org.json.JSONObject filters = new org.json.JSONObject().put("publicTransport", modes).put("bikeCarriage", bikeCarriage)
                .put("minTransferTime", values("transfers_time", name("Umstiegszeit", "Transfer time"),
                        choice("transfer-normal", name("Normal", "Normal"), null, true), choice("transfer-10", name("10 Min.", "10 min"), 10, false)))
                .put("maxNumberOfTransfers", values("transfer_amount", name("Umstiege", "Transfers"),
                        choice("transfers-any", name("Beliebig", "Any"), null, true), choice("transfers-0", name("Keine", "None"), 0, false)));
        return new org.json.JSONObject().put("filters", filters);
    }

    private static org.json.JSONObject name(String de, String en) {
        return new org.json.JSONObject().put("de", de).put("en", en);
    }

    private static org.json.JSONObject choice(String id, org.json.JSONObject title, Integer value, boolean selected) {
        return new org.json.JSONObject().put("id", id).put("title", title).put("value", value == null ? org.json.JSONObject.NULL : value)
                .put("defaultElement", selected);
    }

    private static org.json.JSONObject values(String id, org.json.JSONObject title, org.json.JSONObject... elements) {
        return new org.json.JSONObject().put("id", id).put("accessibilityId", id).put("title", title).put("elements", new org.json.JSONArray(elements));
    }

    /** The modes a request names (comma-separated, as picked by {@code pick}), all when it names none. */
    private static List<Mode> modes(String names, java.util.function.Function<Mode, String> pick) {
        List<String> asked = names == null ? null : List.of(names.toLowerCase(Locale.ROOT).split(","));
        return MODES.stream().filter(m -> asked == null || asked.contains(pick.apply(m).toLowerCase(Locale.ROOT))).toList();
    }

    @Override
    public MockResponse serve(Request request) {
        if (!request.method.equals("GET")) {
            return null;
        }
        // A search naming shared mobility providers is a sharing trip search (SharingRoutes).
        if (request.path.equals(TRIPS) && !request.query.containsKey("sharedMobilityProviders")) {
            return searchTrips(request);
        }
        if (request.path.startsWith(TRIPS + "/")) {
            return tripDetails(request.path.substring(TRIPS.length() + 1), "http://" + request.header("Host") + ICONS);
        }
        if (request.path.equals("/spam/v1/stops")) {
            return stops(request);
        }
        if (request.path.equals("/sharing/transit/v1/departures")) {
            return departures(request);
        }
        if (request.path.startsWith(ICONS) && request.path.endsWith(".png")) {
            return lineIcon();
        }
        return null;
    }

    private MockResponse searchTrips(Request request) {
        double[] from = point(request.query.get("origin"));
        double[] to = point(request.query.get("destination"));
        if (from == null || to == null) {
            return Request.json(400, "{\"errors\":[{\"code\":\"bad_request\",\"title\":\"origin and destination are required\"}]}");
        }
        String fromName = nameOr(request.query.get("originLabel"), "Origin");
        String toName = nameOr(request.query.get("destinationLabel"), "Destination");
        long minutes = minutes(from, to, TRANSIT_KMH);
        OffsetDateTime departure;
        if (request.query.get("departureTime") != null) {
            departure = OffsetDateTime.parse(request.query.get("departureTime"));
        } else if (request.query.get("arrivalTime") != null) {
            departure = OffsetDateTime.parse(request.query.get("arrivalTime")).minusMinutes(minutes);
        } else {
            departure = OffsetDateTime.now(ZoneOffset.UTC);
        }
        String icons = "http://" + request.header("Host") + ICONS;
        List<String> trips = new ArrayList<>();
        // A trip by each mode asked for; the first of them (the fastest) runs every ten minutes: its next three departures. Then the walk.
        List<Mode> asked = modes(request.query.get("publicTransportModes"), Mode::id).stream()
                .filter(mode -> mode.bikes || !"true".equals(request.query.get("bikeCarriage"))).toList();
        for (Mode mode : asked) {
            for (int i = 0; i < (mode == asked.get(0) ? 3 : 1); i++) {
                trips.add(trip(mode, from, to, fromName, toName, departure.plusMinutes(10L * i), icons));
            }
        }
        trips.add(trip(null, from, to, fromName, toName, departure, icons));
        String base = TRIPS.substring(1) + "?origin=" + encode(request.query.get("origin")) + "&destination="
                + encode(request.query.get("destination")) + "&originLabel=" + encode(fromName) + "&destinationLabel=" + encode(toName)
                + "&departureTime=";
        String extraCalls = "[" + extraCall(base + encode(TIME.format(departure.minusHours(1))), "earlier") + ","
                + extraCall(base + encode(TIME.format(departure.plusHours(1))), "later") + "]";
        return Request.json(200, "{\"trips\":[" + String.join(",", trips) + "],\"warnings\":[],\"extraCalls\":" + extraCalls + "}");
    }

    private MockResponse tripDetails(String id, String icons) {
        String[] parts;
        try {
            parts = new String(Base64.getUrlDecoder().decode(id), StandardCharsets.UTF_8).split("\\|");
        } catch (IllegalArgumentException e) {
            parts = new String[0];
        }
        if (parts.length != 6) {
            return Request.json(404, "{\"errors\":[{\"code\":\"not_found\",\"title\":\"No trip " + id + "\"}]}");
        }
        return Request.json(200, trip(modes(parts[0], Mode::id).stream().findFirst().orElse(null), point(parts[1]), point(parts[2]), parts[3], parts[4],
                OffsetDateTime.parse(parts[5]), icons));
    }

    /**
     * One trip by a mode or on foot (no mode); its id holds all it is made from, so details recompute it. A
     * transit trip's fare holds the vending machine payload of the transit authority nearest its origin.
     */
    private String trip(Mode mode, double[] from, double[] to, String fromName, String toName, OffsetDateTime departure,
            String icons) {
        boolean transit = mode != null;
        long minutes = minutes(from, to, transit ? mode.kmh : WALK_KMH);
        long meters = Math.round(distanceKm(from, to) * 1000);
        OffsetDateTime arrival = departure.plusMinutes(minutes);
        String id = Base64.getUrlEncoder().withoutPadding().encodeToString(String.join("|", transit ? mode.id : "walk",
                text(from), text(to), fromName, toName, TIME.format(departure)).getBytes(StandardCharsets.UTF_8));
        double amount = transit ? Math.round((1.5 + 0.2 * meters / 1000.0) * 10) / 10.0 : 0;
        String price = transit ? "{\"amount\":" + amount + ",\"currency\":\"EUR\"}" : "null";
        String common = "\"id\":\"" + id + "-leg\",\"shape\":{\"type\":\"POLYLINE\",\"color\":\"#1E88E5\",\"value\":\"" + polyline(from, to) + "\"},"
                + "\"origin\":" + location(from, fromName) + ",\"destination\":" + location(to, toName) + ","
                + "\"departure\":" + time(departure) + ",\"arrival\":" + time(arrival) + ","
                + "\"duration\":{\"value\":" + minutes + ",\"unit\":\"MINUTE\"},\"distance\":{\"value\":" + meters + ",\"unit\":\"METER\"},"
                + "\"iconUrls\":{\"iconUrl\":\"" + icons + (transit ? mode.line : "walk") + ".png\",\"mapMarkerUrl\":null,\"breadcrumbIconUrl\":null}";
        String leg = transit
                ? "{\"type\":\"PUBLIC_TRANSPORT_LEG\"," + common + ",\"line\":{\"name\":\"" + mode.line + "\",\"headSign\":\"" + toName
                        + "\",\"color\":\"" + mode.color + "\",\"textColor\":\"#FFFFFF\",\"vehicle\":\"" + mode.vehicle + "\",\"journeyId\":\"" + id
                        + "\"},\"intermediateStops\":[],\"alternativeLegDepartures\":[],\"alternativeLines\":[],\"messages\":["
                        + String.join(",", alerts.getOrDefault(mode.line, List.of())) + "],\"fingerprint\":\"" + id + "\"}"
                : "{\"type\":\"WALKING_LEG\"," + common + "}";
        return "{\"id\":\"" + id + "\",\"fingerprint\":\"" + id + "\",\"legs\":[" + leg + "],"
                + "\"fare\":{\"payload\":" + (transit ? payload(from, fromName, toName) : "null") + ",\"price\":" + price
                + ",\"ticketsAvailable\":" + transit + "},"
                + "\"departure\":" + time(departure) + ",\"arrival\":" + time(arrival) + ",\"price\":" + price + ",\"realtime\":false,"
                + "\"duration\":{\"value\":" + minutes + ",\"unit\":\"MINUTE\"},"
                + "\"type\":\"" + (transit ? "PUBLIC_TRANSPORT" : "PURE_WALK") + "\",\"extraCalls\":[],\"messages\":[]}";
    }

    /** The ticket options screen's vending machine for the authority whose region is nearest the origin. */
    private static String payload(double[] from, String fromName, String toName) {
        String authority = "mvv";
        double best = Double.MAX_VALUE;
        for (Object[] region : REGIONS) {
            double km = distanceKm(from, (double[]) region[1]);
            if (km < best) {
                best = km;
                authority = (String) region[0];
            }
        }
        String data = "{\"origin\":\"" + fromName + "\",\"destination\":\"" + toName + "\"}";
        String state = "{\"version\":1,\"source\":\"trip\",\"authority\":\"" + authority + "\",\"data\":" + data + "}";
        return "{\"data\":{\"action\":\"vending-machine\",\"cta\":{\"authority\":\"" + authority + "\",\"vm\":{\"id\":\""
                + authority + "\",\"state\":" + state + "},\"source\":\"trip\"}},\"version\":1}";
    }

    /** A line icon: a plain square in the lines' colour. */
    private static MockResponse lineIcon() {
        BufferedImage image = new BufferedImage(24, 24, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x1E88E5));
        g.fillRect(0, 0, 24, 24);
        g.dispose();
        Buffer png = new Buffer();
        try {
            ImageIO.write(image, "png", png.outputStream());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return new MockResponse().setResponseCode(200).setHeader("Content-Type", "image/png").setBody(png);
    }

    /** A stop of each mode asked for (includedVehicles) around the centre of the box between its ne and sw corners. */
    private static MockResponse stops(Request request) {
        double[] ne = point(request.query.get("ne"));
        double[] sw = point(request.query.get("sw"));
        if (ne == null || sw == null) {
            return Request.json(400, "{\"errors\":[{\"code\":\"bad_request\",\"title\":\"ne and sw are required\"}]}");
        }
        List<String> stops = new ArrayList<>();
        for (Mode mode : modes(request.query.get("includedVehicles"), Mode::stopVehicle)) {
            double lat = (ne[0] + sw[0]) / 2 + (ne[0] - sw[0]) * MODES.indexOf(mode) / 8;
            double lng = (ne[1] + sw[1]) / 2;
            String id = String.format(Locale.US, "stop:%.5f:%.5f:%s", lat, lng, mode.id);
            stops.add(String.format(Locale.US, "{\"id\":\"%s\",\"name\":\"%s %.3f %.3f\",\"location\":[%f,%f],"
                    + "\"vehicles\":[{\"icon\":\"\",\"type\":\"%s\"}],\"stationId\":\"%s\",\"sizeHint\":\"MEDIUM\",\"uniqueVehicleIcons\":[]}",
                    id, mode.en, lat, lng, lng, lat, mode.stopVehicle, id));
        }
        return Request.json(200, "{\"stops\":[" + String.join(",", stops) + "]}");
    }

    /**
     * The station's line (line 1 by bus where the station names no mode) and the line of the mode listed before it take turns, one
     * leaving every ten minutes for the next hour, from the current minute on: the station's first.
     */
    private static MockResponse departures(Request request) {
        String stationId = request.query.get("stationId");
        if (stationId == null) {
            return Request.json(400, "{\"errors\":[{\"code\":\"bad_request\",\"title\":\"stationId is required\"}]}");
        }
        Mode mode = modes(stationId.substring(stationId.lastIndexOf(':') + 1), Mode::id).stream().findFirst()
                .orElse(new Mode("bus", "BUS", "BUS", "1", "#1E88E5", 12, "Bus", "Bus", false));
        Mode other = MODES.get((MODES.indexOf(mode) + MODES.size() - 1) % MODES.size());
        OffsetDateTime from = OffsetDateTime.now(ZoneOffset.UTC).withSecond(0).withNano(0);
        List<String> items = new ArrayList<>();
        for (int i = 1; i <= 6; i++) {
            OffsetDateTime at = from.plusMinutes(10L * i - from.getMinute() % 10);
            Mode line = i % 2 == 1 ? mode : other;
            items.add("{\"headsign\":\"Central Station\",\"icons\":[],\"journeyId\":\"" + stationId + "|" + TIME.format(at) + "\","
                    + "\"line\":{\"colors\":{\"background\":\"" + line.color + "\",\"foreground\":\"#FFFFFF\"},\"name\":\"" + line.line + "\"},"
                    + "\"status\":{\"message\":null,\"type\":\"ACTIVE\"},\"time\":{\"scheduled\":\"" + TIME.format(at) + "\",\"realtime\":null},"
                    + "\"vehicleType\":\"" + line.stopVehicle + "\"}");
        }
        return Request.json(200, "{\"stopId\":\"" + stationId + "\",\"departures\":[" + String.join(",", items) + "],"
                + "\"from\":\"" + TIME.format(from) + "\",\"window\":\"" + Duration.ofHours(1) + "\"}");
    }

    private static String extraCall(String href, String relation) {
        return "{\"href\":\"" + href + "\",\"relation\":\"" + relation + "\",\"method\":\"GET\"}";
    }

    private static String location(double[] point, String name) {
        return String.format(Locale.US, "{\"coordinates\":{\"longitude\":%f,\"latitude\":%f},\"name\":\"%s\"}", point[1], point[0], name);
    }

    private static String time(OffsetDateTime time) {
        return "{\"scheduledTime\":\"" + TIME.format(time) + "\",\"actualTime\":null}";
    }

    /** Google's encoded polyline of the straight line between the two points. */
    private static String polyline(double[] from, double[] to) {
        StringBuilder out = new StringBuilder();
        long lat = Math.round(from[0] * 1e5);
        long lng = Math.round(from[1] * 1e5);
        encode(lat, out);
        encode(lng, out);
        encode(Math.round(to[0] * 1e5) - lat, out);
        encode(Math.round(to[1] * 1e5) - lng, out);
        return out.toString().replace("\\", "\\\\");
    }

    private static void encode(long value, StringBuilder out) {
        long v = value < 0 ? ~(value << 1) : value << 1;
        while (v >= 0x20) {
            out.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        out.append((char) (v + 63));
    }

    private static long minutes(double[] from, double[] to, double kmh) {
        return Math.max(1, (long) Math.ceil(distanceKm(from, to) / kmh * 60));
    }

    private static double distanceKm(double[] from, double[] to) {
        double dLat = Math.toRadians(to[0] - from[0]);
        double dLng = Math.toRadians(to[1] - from[1]);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(from[0])) * Math.cos(Math.toRadians(to[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** "lng,lat", the order the app writes places in, as {lat, lng}; null when absent or malformed. */
    private static double[] point(String text) {
        if (text == null) {
            return null;
        }
        String[] parts = text.split(",");
        try {
            return parts.length == 2 ? new double[] {Double.parseDouble(parts[1]), Double.parseDouble(parts[0])} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String encode(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }

    private static String text(double[] point) {
        return String.format(Locale.US, "%f,%f", point[1], point[0]);
    }

    private static String nameOr(String name, String fallback) {
        return name == null || name.isEmpty() ? fallback : name.replace("\"", "'").replace("|", "/");
    }
}
