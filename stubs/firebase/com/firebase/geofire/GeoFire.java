// Stand-in for GeoFire (com.firebase:geofire-android is not served by Maven Central), over the Firebase
// database stand-in. Each child of the reference stores its place as GeoFire does: "g", its geohash, and
// "l", [latitude, longitude]; the rest of the child is the app's data.
package com.firebase.geofire;

import com.google.firebase.database.DatabaseReference;

public final class GeoFire {
    private static final String BASE32 = "0123456789bcdefghjkmnpqrstuvwxyz";

    final DatabaseReference reference;

    public GeoFire(DatabaseReference reference) {
        this.reference = reference;
    }

    /** The children within radius kilometres of the center. */
    public GeoQuery queryAtLocation(GeoLocation center, double radius) {
        return new GeoQuery(this, center, radius);
    }

    static String geohash(double latitude, double longitude, int precision) {
        double[] lat = {-90, 90};
        double[] lng = {-180, 180};
        StringBuilder hash = new StringBuilder();
        int bits = 0;
        int value = 0;
        boolean even = true;
        while (hash.length() < precision) {
            double[] range = even ? lng : lat;
            double coordinate = even ? longitude : latitude;
            double mid = (range[0] + range[1]) / 2;
            value <<= 1;
            if (coordinate >= mid) {
                value |= 1;
                range[0] = mid;
            } else {
                range[1] = mid;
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
}
