/*
 * Orders IBeacon objects by ascending estimated distance, so the nearest beacon sorts first; a
 * non-IBeacon argument fails the cast.
 */
package de.rendavia.mticket.response;

import java.util.Comparator;

public class BeaconDistanceComparator implements Comparator {
	@Override
	public int compare(Object left, Object right) {
		IBeacon beaconLeft = (IBeacon) left;
        IBeacon beaconRight = (IBeacon) right;
        return beaconLeft.getDistance() < beaconRight.getDistance() ? -1 : (beaconLeft.getDistance() > beaconRight.getDistance() ? 1 : 0);
    }
}
