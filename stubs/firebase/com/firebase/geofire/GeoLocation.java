// Stand-in for GeoFire's GeoLocation (GeoFire is not served by Maven Central): a latitude and longitude.
package com.firebase.geofire;

public final class GeoLocation {
    public final double latitude;
    public final double longitude;

    /**
     * Takes any values, while GeoFire's GeoLocation throws IllegalArgumentException for a latitude
     * outside -90 to 90 or a longitude outside -180 to 180.
     */
    public GeoLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /** Great-circle distance in metres. */
    double metersTo(GeoLocation other) {
        double dLat = Math.toRadians(other.latitude - latitude);
        double dLng = Math.toRadians(other.longitude - longitude);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(latitude)) * Math.cos(Math.toRadians(other.latitude)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GeoLocation && ((GeoLocation) o).latitude == latitude && ((GeoLocation) o).longitude == longitude;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(latitude) * 31 + Double.hashCode(longitude);
    }

    @Override
    public String toString() {
        return "GeoLocation(" + latitude + ", " + longitude + ")";
    }
}
