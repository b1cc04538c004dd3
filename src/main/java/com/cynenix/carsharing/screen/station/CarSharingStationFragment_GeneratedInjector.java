/*
 * Declares the entry point that injects fields into CarSharingStationFragment.
 */
package com.cynenix.carsharing.screen.station;

public interface CarSharingStationFragment_GeneratedInjector {
    void injectCarSharingStationFragment(CarSharingStationFragment carSharingStationFragment);
}
