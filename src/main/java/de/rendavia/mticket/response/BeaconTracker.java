/*
 * Keeps the latest reading of each beacon, keyed by device address, and reports the nearest one to
 * its listener, which must be a BeaconScanner. Each addBeacon call re-sorts the readings by
 * distance and notifies only when the nearest beacon's identity changes. A timer started by the
 * first addBeacon drops readings older than five seconds. Once none remain, it clears the nearest
 * beacon, notifies the listener and cancels itself, so the next addBeacon starts a new timer.
 */
package de.rendavia.mticket.response;

import de.rendavia.mobileshop.ticketkauf.mticket.common.LogCat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

public class BeaconTracker {

    public interface BeaconListener {
    }

    private BeaconListener listener;
    private final ConcurrentHashMap<String, IBeacon> beacons = new ConcurrentHashMap<>();
    private final BeaconDistanceComparator comparator = new BeaconDistanceComparator();

    public void setListener(BeaconListener listener) {
        this.listener = listener;
    }

    private volatile IBeacon latestBeacon;
    private volatile boolean timerScheduled = false;
    private volatile Timer timer;


    public void addBeacon(IBeacon beacon) {
        // A newer reading from the same address replaces the old one, so each device appears only
        // once.
        this.beacons.put(beacon.getAddress(), beacon);
        IBeacon nearest = null;
        // Always true after the put above, so nearest is set before it is cloned.
        if (this.beacons.size() > 0) {
            final List<IBeacon> values = new ArrayList<IBeacon>(beacons.values());
            Collections.sort(values, this.comparator);
            nearest = (IBeacon) values.get(0);
        }

        // always use own instance to leave objects in map unmodified
        nearest = (IBeacon) nearest.clone();

        if (listener != null) {

            // IBeacon.equals compares address, UUID, major and minor but not distance, so a nearer
            // or farther reading of the same beacon triggers no call.
            if (latestBeacon == null) {
                // first time called, nothing to compare with
                ((BeaconScanner) listener).onClosestBeaconChanged(beacon);     // use actual IBeacon for the first time
            } else if (!latestBeacon.equals(nearest)) {
                ((BeaconScanner) listener).onClosestBeaconChanged(nearest);    // always leave this instance unmodified and give away a clone
            }
        }

        latestBeacon = nearest;


        // start timer for cleanup of *stale* beacons
        if (!timerScheduled) {
            timerScheduled = true;
            timer = new Timer();
            long delay = 5000;
            long interval = 5000;
            timer.schedule(new StaleBeaconRemover(), delay, interval);
        }
    }

    public IBeacon getClosestBeacon() {
        return latestBeacon;
    }

    private class StaleBeaconRemover extends TimerTask {
        private String tag = StaleBeaconRemover.class.getSimpleName();
        private static final long KEEP_ALIVE = 5000L;

        @Override
        public void run() {
            long now = System.currentTimeMillis();
            final Collection<IBeacon> coll = beacons.values(); // auto-update
            for (IBeacon beacon : coll) {
                // Example: a reading stamped at 1000 ms is removed by a run at 7000 ms because the
                // gap 6000 exceeds 5000; with five-second runs, a silent beacon can linger for
                // almost ten seconds.
                if (now - beacon.getTimestamp() > KEEP_ALIVE) {
                    LogCat.v(this.tag, "Removing beacon: " + beacon);
                    // only works due to use of ConcurrentHashMap
                    beacons.remove(beacon.getAddress());
                }
            }
            if (beacons.size() == 0) {
                // no more beacons
                latestBeacon = null;
                if (listener != null) {

                    ((BeaconScanner) listener).onBeaconListEmpty();
                }
                cancel();
                timer.cancel();
                timerScheduled = false;
            }
        }
    }
}
