/*
 * Answers the sharing endpoints of a mock HTTP server: serve tries each method and path pattern in
 * turn, under one lock, and returns null when none matches. Stations sit on a grid of 0.005
 * degrees and are named by their coordinates, formatted as "lat_lng" with five decimals; their
 * vehicles are named by that id plus "_1" or "_2", so coordinates() recovers a place from any id
 * and gives null for one that does not parse. The bookings map and the last Host header are the
 * instance's state; a booking counts as active while RESERVED or STARTED, and bookingOf scans the
 * map so that station lists, database reads, trip searches and new bookings leave out or refuse a
 * vehicle an active booking holds. start creates a reservation or a rental, and end marks an
 * active booking FINISHED or CANCELED. A rental also needs the static payment flag that
 * authorizePayment sets, and the same flag decides the provider prerequisites answer.
 */
package stubs.backend;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Endpoints of bike, car, scooter and moped sharing: stations and vehicles around a place, sharing
 * trips, prerequisites, reservations, rentals, the code a reserved car shows, and the bookings in
 * progress. Stations and vehicles are computed from where the app asks: their ids carry their
 * coordinates. Bookings live as long as the server. Payment is billing: every rental is refused as
 * unpaid unless a test's own call to {@link #authorizePayment} allows it.
 */
public final class SharingRoutes implements Backend.Routes {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx");
    private static final Pattern STATIONS_NEARBY = Pattern.compile("/sharing/discovery/public/v3/integrations/([^/]+)/stations/near-by");
    private static final Pattern STATION = Pattern.compile("/sharing/discovery/public/v3/integrations/([^/]+)/stations/([^/]+)");
    private static final Pattern VEHICLE = Pattern.compile("/sharing/discovery/public/v1/providers/([^/]+)/vehicles/([^/]+)");
    private static final Pattern AREAS = Pattern.compile("/sharing/discovery/public/v3/integrations/([^/]+)/display-operation-areas/([^/]+)");
    private static final Pattern PROVIDER_PREREQUISITES = Pattern.compile("/sharing/booking/public/v1/providers/([^/]+)/prerequisites");
    private static final Pattern PREREQUISITES = Pattern.compile("/sharing/([^/]+)/public/v1/prerequisites");
    private static final Pattern START = Pattern.compile("/sharing/([^/]+)/public/v1/(rentals|bookings|reservations)");
    private static final Pattern FINISH = Pattern.compile("/sharing/([^/]+)/public/v1/(rentals|bookings)/([^/]+)/finish");
    private static final Pattern UNLOCK = Pattern.compile("/sharing/([^/]+)/public/v1/rentals/([^/]+)/unlock");
    private static final Pattern CANCEL = Pattern.compile("/sharing/([^/]+)/public/v1/reservations/([^/]+)");
    private static final Pattern SHOW_LVC = Pattern.compile("/sharing/([^/]+)/public/v1/vehicles/([^/]+)/show-lvc");
    private static final Pattern ACTIVE = Pattern.compile("/sharing/([^/]+)/public/v1/bookings/active");
    /** The realtime database's REST read of a provider's vehicles or stations, as GeoFire queries them. */
    private static final Pattern GEOFIRE = Pattern.compile("/([^/]+)/v3/(vehicles|stations)\\.json");
    /** The realtime database's REST read of one vehicle or station, as the selected point's watcher reads it. */
    private static final Pattern POINT = Pattern.compile("/([^/]+)/v3/(vehicles|stations)/([^/]+)\\.json");
    /** The placeholder icon of a provider's points (and of the configured categories). */
    private static final Pattern ICON = Pattern.compile("/icons/([^/]+)\\.png");
    private static final String BASE32 = "0123456789bcdefghjkmnpqrstuvwxyz";
    /** Stations stand on a grid of this many degrees; free vehicles halfway between. */
    private static final double GRID = 0.005;

    private static volatile boolean paymentAuthorized;

    /** Where the app reaches this server (the last request's Host), which the points' icon URLs name. */
    private String host = "127.0.0.1:" + Backend.PORT;

    /** Bookings by id, in the order they were made. */
    private final Map<String, JSONObject> bookings = new LinkedHashMap<>();
    /** The ticket bookings, listed with the rentals among the user's current bookings. */
    private final TicketingRoutes tickets;

    SharingRoutes(TicketingRoutes tickets) {
        this.tickets = tickets;
    }

    /** Billing: rentals are unpaid, and refused, until a test allows payment here. */
    public static void authorizePayment(boolean authorized) {
        paymentAuthorized = authorized;
    }

    /** The code a car shows on its display once asked to: three digits computed from its id. */
    public static String lvcOf(String vehicleId) {
        return String.format(Locale.US, "%03d", Math.floorMod(vehicleId.hashCode(), 1000));
    }

    @Override
    public synchronized MockResponse serve(Request request) throws IOException {
        Matcher m;
        if (request.header("Host") != null) {
            host = request.header("Host");
        }
        if (request.method.equals("GET") && (m = STATIONS_NEARBY.matcher(request.path)).matches()) {
            double lat = Double.parseDouble(request.query.get("latitude"));
            double lng = Double.parseDouble(request.query.get("longitude"));
            String search = request.query.get("search");
            // The four stations of the grid around the place, nearest first, as the map shows them.
            List<double[]> around = new ArrayList<>();
            for (int n = 0; n < 4; n++) {
                around.add(new double[] {(Math.floor(lat / GRID) + n / 2) * GRID, (Math.floor(lng / GRID) + n % 2) * GRID});
            }
            around.sort(Comparator.comparingInt(at -> meters(new double[] {lat, lng}, at)));
            JSONArray stations = new JSONArray();
            for (double[] at : around) {
                JSONObject station = station(m.group(1), stationId(at[0], at[1]));
                if (search == null || station.getString("name").toLowerCase(Locale.ROOT).contains(search.toLowerCase(Locale.ROOT))) {
                    stations.put(station);
                }
            }
            return ok(new JSONObject().put("stations", stations));
        }
        if (request.method.equals("GET") && (m = GEOFIRE.matcher(request.path)).matches()) {
            return geoFire(m.group(1), m.group(2).equals("stations"), request);
        }
        if (request.method.equals("GET") && (m = POINT.matcher(request.path)).matches()) {
            JSONObject point = point(m.group(1), m.group(2).equals("stations"), m.group(3));
            return Request.json(200, point == null ? "null" : point.toString());
        }
        if (request.method.equals("GET") && (m = ICON.matcher(request.path)).matches()) {
            return icon(m.group(1));
        }
        if (request.method.equals("GET") && (m = STATION.matcher(request.path)).matches()) {
            return coordinates(m.group(2)) == null ? notFound("station") : ok(station(m.group(1), m.group(2)));
        }
        if (request.method.equals("GET") && (m = VEHICLE.matcher(request.path)).matches()) {
            return coordinates(m.group(2)) == null ? notFound("vehicle") : ok(vehicle(m.group(1), m.group(2)));
        }
        if (request.method.equals("GET") && (m = AREAS.matcher(request.path)).matches()) {
            return ok(new JSONObject().put("type", "FeatureCollection").put("features", new JSONArray()));
        }
        if (request.method.equals("GET") && PROVIDER_PREREQUISITES.matcher(request.path).matches()) {
            JSONObject reply = new JSONObject().put("code", paymentAuthorized ? "PREREQUISITE_PASSED" : "PREREQUISITE_FAILED");
            JSONArray errors = new JSONArray();
            if (!paymentAuthorized) {
                errors.put(new JSONObject().put("source", new JSONObject().put("field", "NO_PAYMENT_PROFILES")).put("message", "No payment method"));
            }
            return ok(reply.put("errors", errors));
        }
        if (request.method.equals("GET") && PREREQUISITES.matcher(request.path).matches()) {
            String legal = "http://" + host + "/legal/";
            return ok(new JSONObject().put("errors", new JSONArray())
                    .put("legalDocuments", new JSONObject().put("termsAndConditions", legal + "terms").put("privacyPolicy", legal + "privacy")));
        }
        if (request.method.equals("GET") && (m = ACTIVE.matcher(request.path)).matches()) {
            for (JSONObject booking : bookings.values()) {
                if (booking.getJSONObject("vehicle").getString("integrationId").equals(m.group(1)) && isActive(booking)) {
                    return ok(booking);
                }
            }
            return notFound("booking");
        }
        if (request.is("GET", "/bookings/public/v1/current")) {
            JSONArray current = new JSONArray();
            for (JSONObject booking : bookings.values()) {
                if (isActive(booking)) {
                    String provider = booking.getJSONObject("vehicle").getString("integrationId");
                    current.put(new JSONObject().put("id", provider + "/" + provider).put("event", "bookings").put("data", booking));
                }
            }
            if (tickets.current() != null) {
                current.put(tickets.current());
            }
            return ok(new JSONObject().put("bookings", current).put("incomplete", false));
        }
        if (request.is("GET", "/navigation/v2/search/trips")) {
            return ok(new JSONObject().put("trips", trips(request)));
        }
        if (request.method.equals("POST") && (m = SHOW_LVC.matcher(request.path)).matches()) {
            return reservationOf(m.group(2)) == null ? notFound("reservation") : new MockResponse().setResponseCode(204);
        }
        if (request.method.equals("POST") && (m = START.matcher(request.path)).matches()) {
            return start(m.group(1), m.group(2).equals("reservations"), new JSONObject(request.body));
        }
        if (request.method.equals("POST") && (m = FINISH.matcher(request.path)).matches()) {
            // A bike is returned at a station this server gave, or wherever the rider stands.
            JSONObject body = new JSONObject(request.body.isEmpty() ? "{}" : request.body);
            String station = body.isNull("station") ? null : body.getString("station");
            return station != null && coordinates(station) == null ? notFound("station") : end(m.group(3), "FINISHED");
        }
        if (request.method.equals("DELETE") && (m = CANCEL.matcher(request.path)).matches()) {
            return end(m.group(2), "CANCELED");
        }
        if (request.method.equals("PUT") && (m = UNLOCK.matcher(request.path)).matches()) {
            JSONObject booking = bookings.get(m.group(2));
            return booking == null || !isActive(booking) ? notFound("booking") : new MockResponse().setResponseCode(204);
        }
        return null;
    }

    /**
     * The children of a provider's vehicles or stations node whose geohash "g" lies in the range asked
     * for (orderBy="g", startAt, endAt), each with its place "l" and its data. Stations show how many of
     * their vehicles are free; booked free-floating vehicles are left out.
     */
    private MockResponse geoFire(String provider, boolean stations, Request request) {
        String start = unquote(request.query.get("startAt"));
        String end = unquote(request.query.get("endAt"));
        if (!"\"g\"".equals(request.query.get("orderBy")) || start == null || end == null || start.isEmpty()) {
            return Request.json(400, new JSONObject().put("error", "orderBy=\"g\" with startAt and endAt expected").toString());
        }
        double[] cell = cell(start);
        double offset = stations ? 0 : GRID / 2;
        long cells = Math.round((cell[1] - cell[0]) / GRID + 1) * Math.round((cell[3] - cell[2]) / GRID + 1);
        if (cells > 5000) {
            return Request.json(400, new JSONObject().put("error", "Query too large").toString());
        }
        JSONObject children = new JSONObject();
        for (double lat = Math.ceil((cell[0] - offset) / GRID) * GRID + offset; lat < cell[1]; lat += GRID) {
            for (double lng = Math.ceil((cell[2] - offset) / GRID) * GRID + offset; lng < cell[3]; lng += GRID) {
                String g = geohash(lat, lng, 10);
                if (g.compareTo(start) < 0 || g.compareTo(end) > 0) {
                    continue;
                }
                String id = stationId(lat, lng) + (stations ? "" : "_1");
                JSONObject point = point(provider, stations, id);
                if (point != null) {
                    children.put(id, point.put("g", g));
                }
            }
        }
        return Request.json(200, children.length() == 0 ? "null" : children.toString());
    }

    /**
     * One station or free vehicle as the database holds it: its geohash "g", its place "l" and its
     * data, styled with the provider's icon. Null for an id this server never gave or a booked vehicle.
     */
    private JSONObject point(String provider, boolean station, String id) {
        double[] at = coordinates(id);
        if (at == null || (!station && bookingOf(id) != null)) {
            return null;
        }
        JSONObject data = new JSONObject().put("id", id).put("cityId", "city").put("integrationId", provider).put("geoCoordinate", location(at))
                .put("style", style(provider + (station ? "-station" : "-vehicle")));
        if (station) {
            int free = 0;
            for (int n = 1; n <= 2; n++) {
                if (bookingOf(id + "_" + n) == null) free++;
            }
            data.put("availableVehicles", free).put("chargingPole", modality(provider).equals("CAR"));
        }
        return new JSONObject().put("g", geohash(at[0], at[1], 10)).put("l", new JSONArray().put(at[0]).put(at[1])).put("data", data);
    }

    /** The same icon in the light and the dark theme. */
    private JSONObject style(String icon) {
        JSONObject style = new JSONObject().put("iconUrl", "http://" + host + "/icons/" + icon + ".png").put("color", "#0A7B83");
        return new JSONObject().put("light", style).put("dark", style);
    }

    /** A plain placeholder icon: a filled circle in a colour taken from its name. */
    private static MockResponse icon(String name) throws IOException {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(0xFF000000 | (name.hashCode() & 0x7F7F7F), true));
        graphics.fillOval(0, 0, 48, 48);
        graphics.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(png.toByteArray()));
    }

    private static String unquote(String value) {
        return value != null && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")
                ? value.substring(1, value.length() - 1) : null;
    }

    private static String geohash(double latitude, double longitude, int precision) {
        double[] cell = {-90, 90, -180, 180};
        StringBuilder hash = new StringBuilder();
        int bits = 0;
        int value = 0;
        boolean even = true;
        while (hash.length() < precision) {
            int i = even ? 2 : 0;
            double mid = (cell[i] + cell[i + 1]) / 2;
            value <<= 1;
            if ((even ? longitude : latitude) >= mid) {
                value |= 1;
                cell[i] = mid;
            } else {
                cell[i + 1] = mid;
            }
            even = !even;
            if (++bits == 5) {
                hash.append(BASE32.charAt(value));
                bits = 0;
                value = 0;
            }
        }
        return hash.toString();
    }

    /** The cell a geohash names: {south, north, west, east}. */
    private static double[] cell(String hash) {
        double[] cell = {-90, 90, -180, 180};
        boolean even = true;
        for (char c : hash.toCharArray()) {
            int value = BASE32.indexOf(c);
            for (int bit = 4; bit >= 0; bit--) {
                int i = even ? 2 : 0;
                double mid = (cell[i] + cell[i + 1]) / 2;
                if (((value >> bit) & 1) == 1) {
                    cell[i] = mid;
                } else {
                    cell[i + 1] = mid;
                }
                even = !even;
            }
        }
        return cell;
    }

    /** A reservation holds a vehicle; a rental starts it, paid, and a car's rental needs the code it showed. */
    private MockResponse start(String provider, boolean reservation, JSONObject body) {
        String vehicleId = body.getString("vehicleId");
        if (coordinates(vehicleId) == null) {
            return notFound("vehicle");
        }
        JSONObject reserved = reservationOf(vehicleId);
        JSONObject holder = bookingOf(vehicleId);
        if (holder != null && holder != reserved) {
            return error(409, "VEHICLE_NOT_AVAILABLE", "The vehicle is already booked");
        }
        String now = TIME.format(OffsetDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.SECONDS));
        if (reservation) {
            if (reserved != null) {
                return error(409, "VEHICLE_NOT_AVAILABLE", "The vehicle is already reserved");
            }
            JSONObject booking = booking(provider, vehicleId, "RESERVED", now)
                    .put("reservationEndDate", TIME.format(OffsetDateTime.now(ZoneOffset.UTC).plusMinutes(15).truncatedTo(ChronoUnit.SECONDS)));
            bookings.put(booking.getString("id"), booking);
            return ok(booking);
        }
        if (!paymentAuthorized) {
            return error(402, "PAYMENT_REQUIRED", "The payment was not authorized");
        }
        if (body.has("lvc") && !lvcOf(vehicleId).equals(body.getString("lvc"))) {
            return error(400, "INVALID_LVC", "The code does not match the one the car shows");
        }
        if (reserved != null) {
            reserved.put("state", "STARTED").put("rentalStartDate", now);
            return ok(reserved);
        }
        JSONObject booking = booking(provider, vehicleId, "STARTED", now).put("rentalStartDate", now);
        bookings.put(booking.getString("id"), booking);
        return ok(booking);
    }

    private MockResponse end(String bookingId, String state) {
        JSONObject booking = bookings.get(bookingId);
        if (booking == null || !isActive(booking)) {
            return notFound("booking");
        }
        booking.put("state", state);
        booking.getJSONObject("vehicle").put("available", true);
        return ok(booking);
    }

    private JSONObject booking(String provider, String vehicleId, String state, String created) {
        JSONObject vehicle = vehicle(provider, vehicleId).put("available", false);
        return new JSONObject()
                .put("id", UUID.randomUUID().toString())
                .put("vehicle", vehicle)
                .put("state", state)
                .put("code", lvcOf(vehicleId) + "9")
                .put("created", created)
                .put("returnViaApp", true)
                .put("supportPhoneNumber", "+49 30 1234567");
    }

    /** One sharing trip a provider offers: walk to its nearest vehicle, then ride to the destination. */
    private JSONArray trips(Request request) {
        JSONArray trips = new JSONArray();
        double[] origin = lngLat(request.query.get("origin"));
        double[] destination = lngLat(request.query.get("destination"));
        String providers = request.query.get("sharedMobilityProviders");
        if (origin == null || destination == null || providers == null) {
            return trips;
        }
        OffsetDateTime now = OffsetDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.MINUTES);
        for (String provider : providers.split(",")) {
            String vehicleId = stationId(origin[0] + 0.001, origin[1] + 0.001) + "_1";
            if (bookingOf(vehicleId) != null) {
                continue;
            }
            JSONObject vehicle = vehicle(provider, vehicleId);
            double[] at = coordinates(vehicleId);
            int walkMeters = meters(origin, at);
            int rideMeters = meters(at, destination);
            int walkMinutes = Math.max(1, walkMeters / 80);
            int rideMinutes = Math.max(1, rideMeters / speedPerMinute(provider));
            List<JSONObject> legs = new ArrayList<>();
            legs.add(leg("WALKING_LEG", origin, at, walkMeters, walkMinutes, null, null));
            legs.add(leg("SHARING_VEHICLE_LEG", at, destination, rideMeters, rideMinutes, vehicle, modality(provider)));
            trips.put(new JSONObject()
                    .put("id", provider + "_" + request.query.get("origin") + "_" + request.query.get("destination"))
                    .put("duration", value(walkMinutes + rideMinutes, "min"))
                    .put("price", new JSONObject().put("amount", String.format(Locale.US, "%.2f", 1 + 0.25 * rideMinutes)).put("currency", "EUR"))
                    .put("legs", new JSONArray(legs))
                    .put("type", "SHARING_PROVIDER")
                    .put("arrival", new JSONObject().put("scheduledTime", TIME.format(now.plusMinutes(walkMinutes + rideMinutes)))));
        }
        return trips;
    }

    private static JSONObject leg(String type, double[] from, double[] to, int meters, int minutes, JSONObject vehicle, String modality) {
        JSONObject leg = new JSONObject()
                .put("id", UUID.randomUUID().toString())
                .put("type", type)
                .put("origin", place(from))
                .put("destination", place(to))
                .put("shape", new JSONObject().put("value", polyline(from, to)))
                .put("distance", value(meters, "m"))
                .put("duration", value(minutes, "min"))
                .put("iconUrls", new JSONObject().put("iconUrl", ""));
        if (vehicle != null) {
            leg.put("sharingMobilityDetails", vehicle).put("modality", modality);
        }
        return leg;
    }

    private JSONObject station(String provider, String stationId) {
        double[] at = coordinates(stationId);
        JSONArray vehicles = new JSONArray();
        for (int n = 1; n <= 2; n++) {
            String vehicleId = stationId + "_" + n;
            if (bookingOf(vehicleId) == null) {
                vehicles.put(vehicle(provider, vehicleId).put("station", stationId));
            }
        }
        return new JSONObject()
                .put("id", stationId)
                .put("name", provider + " Station " + stationId.substring(stationId.length() - 3))
                .put("address", address(at))
                .put("totalCapacity", 10)
                .put("usedCapacity", vehicles.length())
                .put("availableVehicles", vehicles.length())
                .put("geoCoordinate", location(at))
                .put("vehicles", vehicles);
    }

    private JSONObject vehicle(String provider, String vehicleId) {
        double[] at = coordinates(vehicleId);
        boolean car = modality(provider).equals("CAR");
        return new JSONObject()
                .put("id", vehicleId)
                .put("cityId", "city")
                .put("integrationId", provider)
                .put("label", (car ? "B-SH " : "") + lvcOf(vehicleId) + vehicleId.charAt(vehicleId.length() - 1))
                .put("brand", provider)
                .put("model", modality(provider))
                .put("fuelType", car ? "electric" : "none")
                .put("address", address(at))
                .put("price", "0.25 EUR/min")
                .put("fuelLevel", 80)
                .put("available", bookingOf(vehicleId) == null)
                .put("geoCoordinate", location(at))
                .put("style", style(provider + "-vehicle"))
                // The provider's app, which the trip's detail hands the user over to: its link, and its store page.
                .put("integration", new JSONObject().put("deeplink", new JSONObject().put("android", new JSONObject()
                        .put("appUrl", provider + "://vehicles/" + vehicleId)
                        .put("storeUrl", "https://play.google.com/store/apps/details?id=sharing." + provider))));
    }

    private JSONObject bookingOf(String vehicleId) {
        for (JSONObject booking : bookings.values()) {
            if (isActive(booking) && booking.getJSONObject("vehicle").getString("id").equals(vehicleId)) {
                return booking;
            }
        }
        return null;
    }

    private JSONObject reservationOf(String vehicleId) {
        JSONObject booking = bookingOf(vehicleId);
        return booking != null && booking.getString("state").equals("RESERVED") ? booking : null;
    }

    private static boolean isActive(JSONObject booking) {
        String state = booking.getString("state");
        return state.equals("RESERVED") || state.equals("STARTED");
    }

    /** Car and moped providers drive, scooters and bikes ride; the provider's name tells which. */
    private static String modality(String provider) {
        String p = provider.toLowerCase(Locale.ROOT);
        if (p.contains("car") || p.contains("share")) return "CAR";
        if (p.contains("moped") || p.contains("emmy")) return "E_MOPED";
        if (p.contains("scooter") || p.contains("tier") || p.contains("voi")) return "E_KICK_SCOOTER";
        return "BIKE";
    }

    private static int speedPerMinute(String provider) {
        switch (modality(provider)) {
            case "CAR": return 500;
            case "E_MOPED": return 400;
            case "E_KICK_SCOOTER": return 300;
            default: return 250;
        }
    }

    private static String stationId(double lat, double lng) {
        return String.format(Locale.US, "%.5f_%.5f", lat, lng);
    }

    /** The coordinates a station or vehicle id carries, or null for an id this server never gave. */
    private static double[] coordinates(String id) {
        String[] parts = id.split("_");
        try {
            return new double[] {Double.parseDouble(parts[0]), Double.parseDouble(parts[1])};
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The app writes places as "longitude,latitude". */
    private static double[] lngLat(String text) {
        if (text == null || !text.contains(",")) {
            return null;
        }
        String[] parts = text.split(",");
        return new double[] {Double.parseDouble(parts[1]), Double.parseDouble(parts[0])};
    }

    private static int meters(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]);
        double dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return (int) Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
    }

    /** Google's encoded polyline of a straight line between two points. */
    private static String polyline(double[] from, double[] to) {
        StringBuilder out = new StringBuilder();
        long[] last = {0, 0};
        for (double[] point : new double[][] {from, to}) {
            for (int i = 0; i < 2; i++) {
                long e5 = Math.round(point[i] * 1e5);
                long delta = e5 - last[i];
                last[i] = e5;
                long v = delta < 0 ? ~(delta << 1) : delta << 1;
                while (v >= 0x20) {
                    out.append((char) ((0x20 | (v & 0x1f)) + 63));
                    v >>= 5;
                }
                out.append((char) (v + 63));
            }
        }
        return out.toString();
    }

    private static String address(double[] at) {
        return String.format(Locale.US, "%.4f, %.4f", at[0], at[1]);
    }

    private static JSONObject location(double[] at) {
        return new JSONObject().put("latitude", at[0]).put("longitude", at[1]);
    }

    private static JSONObject place(double[] at) {
        return new JSONObject().put("name", address(at)).put("coordinates", location(at));
    }

    private static JSONObject value(int value, String unit) {
        return new JSONObject().put("value", value).put("unit", unit);
    }

    private static MockResponse ok(JSONObject body) {
        return Request.json(200, body.toString());
    }

    private static MockResponse notFound(String what) {
        return error(404, "NOT_FOUND", "No such " + what);
    }

    private static MockResponse error(int code, String errorCode, String title) {
        return Request.json(code, new JSONObject().put("code", errorCode).put("message", title).toString());
    }
}
