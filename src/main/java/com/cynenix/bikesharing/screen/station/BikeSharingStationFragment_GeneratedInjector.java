/*
 * Declares the hook through which a BikeSharingStationFragment receives its injected members.
 */
package com.cynenix.bikesharing.screen.station;

public interface BikeSharingStationFragment_GeneratedInjector {
  void injectBikeSharingStationFragment(BikeSharingStationFragment bikeSharingStationFragment);
}
