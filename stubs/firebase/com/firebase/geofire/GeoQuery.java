// Stand-in for GeoFire's GeoQuery (GeoFire is not served by Maven Central). A search asks the database
// for the geohash cells that cover the circle's bounding box (ordered by "g", one range a cell), keeps
// the children whose "l" lies within the radius, and tells the listeners what entered, changed, moved
// and exited since the last search. A search runs when the first listener is added and each time the
// location is set.
package com.firebase.geofire;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class GeoQuery {
    private final GeoFire geoFire;
    private final List<GeoQueryDataEventListener> listeners = new ArrayList<>();
    /** The children inside the circle after the last search, with their places. */
    private final Map<String, DataSnapshot> inside = new LinkedHashMap<>();
    private final Map<String, GeoLocation> places = new LinkedHashMap<>();
    private GeoLocation center;
    private double radius;
    private int generation;

    GeoQuery(GeoFire geoFire, GeoLocation center, double radius) {
        this.geoFire = geoFire;
        this.center = center;
        this.radius = radius;
    }

    /**
     * A listener added after the first starts no search and gets neither the children already
     * inside nor onGeoQueryReady until the next setLocation, and the same listener may be added
     * twice. GeoFire's GeoQuery refuses a duplicate with IllegalArgumentException and tells a late
     * listener of each child inside and of readiness at once.
     */
    public synchronized void addGeoQueryDataEventListener(GeoQueryDataEventListener listener) {
        listeners.add(listener);
        if (listeners.size() == 1) {
            search();
        }
    }

    public synchronized void setLocation(GeoLocation center, double radius) {
        this.center = center;
        this.radius = radius;
        if (!listeners.isEmpty()) {
            search();
        }
    }

    public synchronized void removeAllListeners() {
        listeners.clear();
        inside.clear();
        places.clear();
        generation++;
    }

    private void search() {
        int search = ++generation;
        Set<String> cells = cells(center, radius);
        Map<String, DataSnapshot> found = new LinkedHashMap<>();
        int[] pending = {cells.size()};
        for (String cell : cells) {
            // Each range is read once per search, so later changes in the database reach listeners
            // only at the next setLocation, unlike GeoFire, whose GeoQuery keeps child listeners
            // on its ranges and reports changes as they happen.
            geoFire.reference.orderByChild("g").startAt(cell).endAt(cell + "~").addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    synchronized (GeoQuery.this) {
                        if (search != generation) return;
                        if (snapshot.getValue() instanceof Map) {
                            for (Object key : ((Map<?, ?>) snapshot.getValue()).keySet()) {
                                found.put(String.valueOf(key), snapshot.child(String.valueOf(key)));
                            }
                        }
                        if (--pending[0] == 0) {
                            update(found);
                        }
                    }
                }

                @Override
                public void onCancelled(DatabaseError error) {
                    synchronized (GeoQuery.this) {
                        if (search != generation) return;
                        generation++;
                        for (GeoQueryDataEventListener listener : new ArrayList<>(listeners)) {
                            listener.onGeoQueryError(error);
                        }
                    }
                }
            });
        }
    }

    private void update(Map<String, DataSnapshot> found) {
        List<GeoQueryDataEventListener> notified = new ArrayList<>(listeners);
        Set<String> gone = new LinkedHashSet<>(inside.keySet());
        for (Map.Entry<String, DataSnapshot> entry : found.entrySet()) {
            GeoLocation place = place(entry.getValue());
            if (place == null || center.metersTo(place) > radius * 1000) {
                continue;
            }
            String key = entry.getKey();
            DataSnapshot before = inside.put(key, entry.getValue());
            GeoLocation placeBefore = places.put(key, place);
            gone.remove(key);
            for (GeoQueryDataEventListener listener : notified) {
                if (before == null) {
                    listener.onDataEntered(entry.getValue(), place);
                } else if (!place.equals(placeBefore)) {
                    listener.onDataMoved(entry.getValue(), place);
                } else if (!Objects.equals(before.getValue(), entry.getValue().getValue())) {
                    listener.onDataChanged(entry.getValue(), place);
                }
            }
        }
        for (String key : gone) {
            DataSnapshot last = inside.remove(key);
            places.remove(key);
            for (GeoQueryDataEventListener listener : notified) {
                listener.onDataExited(last);
            }
        }
        for (GeoQueryDataEventListener listener : notified) {
            listener.onGeoQueryReady();
        }
    }

    /** The "l" of a child: [latitude, longitude]. */
    private static GeoLocation place(DataSnapshot child) {
        Object l = child.child("l").getValue();
        if (l instanceof List && ((List<?>) l).size() == 2
                && ((List<?>) l).get(0) instanceof Number && ((List<?>) l).get(1) instanceof Number) {
            return new GeoLocation(((Number) ((List<?>) l).get(0)).doubleValue(), ((Number) ((List<?>) l).get(1)).doubleValue());
        }
        return null;
    }

    /**
     * The geohash cells covering the circle's bounding box: the finest precision whose cells are at
     * least as large as the box, so that the cells of its four corners cover it.
     */
    static Set<String> cells(GeoLocation center, double radiusKm) {
        double latDelta = radiusKm / 110.574;
        double lngDelta = radiusKm / (111.320 * Math.max(0.01, Math.cos(Math.toRadians(center.latitude))));
        int precision = 1;
        for (int p = 10; p >= 1; p--) {
            int bits = 5 * p;
            double cellLng = 360 / Math.pow(2, (bits + 1) / 2);
            double cellLat = 180 / Math.pow(2, bits / 2);
            if (cellLat >= 2 * latDelta && cellLng >= 2 * lngDelta) {
                precision = p;
                break;
            }
        }
        Set<String> cells = new LinkedHashSet<>();
        for (int dLat = -1; dLat <= 1; dLat += 2) {
            for (int dLng = -1; dLng <= 1; dLng += 2) {
                double lat = Math.max(-90, Math.min(90, center.latitude + dLat * latDelta));
                double lng = center.longitude + dLng * lngDelta;
                lng = ((lng + 540) % 360) - 180;
                cells.add(GeoFire.geohash(lat, lng, precision));
            }
        }
        return cells;
    }
}
