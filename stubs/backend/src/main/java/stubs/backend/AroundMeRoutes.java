package stubs.backend;

import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.mockwebserver.MockResponse;

/**
 * Departures around me: a departure's stops ({@code /sharing/transit/v1/journeys/{journeyId}}). The
 * journey ids are those the departures of {@link PublicTransportRoutes} hand out
 * ("stationId|departure time"); the journey runs north through the station, one stop every two
 * minutes and 500 m, and stops whose departure lies before now are passed.
 */
final class AroundMeRoutes implements Backend.Routes {
    private static final String JOURNEYS = "/sharing/transit/v1/journeys/";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ISO_OFFSET_DATE_TIME;

    @Override
    public MockResponse serve(Request request) {
        if (!request.method.equals("GET") || !request.path.startsWith(JOURNEYS)) {
            return null;
        }
        String journeyId = java.net.URLDecoder.decode(request.path.substring(JOURNEYS.length()), java.nio.charset.StandardCharsets.UTF_8);
        String stopId = request.query.get("stopId");
        int bar = journeyId.lastIndexOf('|');
        double[] station = stopId == null ? null : stationPoint(stopId);
        OffsetDateTime at;
        try {
            at = bar < 0 ? null : OffsetDateTime.parse(journeyId.substring(bar + 1), TIME);
        } catch (DateTimeParseException e) {
            at = null;
        }
        if (station == null || at == null) {
            return Request.json(404, "{\"errors\":[{\"code\":\"not_found\",\"title\":\"unknown journey\"}]}");
        }
        OffsetDateTime now = OffsetDateTime.now(ZoneOffset.UTC);
        List<String> stops = new ArrayList<>();
        List<String> coordinates = new ArrayList<>();
        for (int i = -2; i <= 2; i++) {
            double lat = station[0] + i * 0.0045;
            double lng = station[1];
            OffsetDateTime time = at.plusMinutes(2L * i);
            String id = i == 0 ? stopId : String.format(Locale.US, "stop:%.5f:%.5f", lat, lng);
            String name = i == 0 ? "Station" : String.format(Locale.US, "Stop %.3f %.3f", lat, lng);
            String stopTime = "{\"scheduled\":\"" + TIME.format(time) + "\",\"realtime\":null}";
            stops.add("{\"id\":\"" + id + "\",\"arrival\":" + stopTime + ",\"departure\":" + stopTime + ",\"icons\":[],"
                    + String.format(Locale.US, "\"location\":[%f,%f],", lng, lat)
                    + "\"name\":\"" + name + "\",\"passed\":" + time.isBefore(now) + ",\"status\":{\"type\":\"ACTIVE\",\"message\":null},\"platform\":null}");
            coordinates.add(String.format(Locale.US, "[%f,%f]", lng, lat));
        }
        String geojson = "{\"type\":\"FeatureCollection\",\"features\":[{\"type\":\"Feature\",\"properties\":{},"
                + "\"geometry\":{\"type\":\"LineString\",\"coordinates\":[" + String.join(",", coordinates) + "]}}]}";
        return Request.json(200, "{\"stops\":[" + String.join(",", stops) + "],\"geojson\":" + geojson
                + ",\"modalityColors\":{\"background\":\"#1E88E5\",\"foreground\":\"#FFFFFF\"}}");
    }

    /** {lat, lng} of a station id "stop:lat:lng[:mode]" as the stops route writes them; null for another id. */
    private static double[] stationPoint(String id) {
        String[] parts = id.split(":");
        try {
            return parts.length == 3 || parts.length == 4 ? new double[] {Double.parseDouble(parts[1]), Double.parseDouble(parts[2])} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
