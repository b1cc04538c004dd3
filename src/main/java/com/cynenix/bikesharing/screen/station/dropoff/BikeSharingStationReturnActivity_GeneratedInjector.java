/*
 * Declares the hook through which a BikeSharingStationReturnActivity receives its injected
 * members.
 */
package com.cynenix.bikesharing.screen.station.dropoff;

public interface BikeSharingStationReturnActivity_GeneratedInjector {
  void injectBikeSharingStationReturnActivity(
      BikeSharingStationReturnActivity bikeSharingStationReturnActivity);
}
