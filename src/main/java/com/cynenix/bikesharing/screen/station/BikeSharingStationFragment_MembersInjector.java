/*
 * Writes a StationAdapter and a VehicleRenderer into the matching fields of a
 * BikeSharingStationFragment. Each has its own static method, which replaces any earlier value.
 */
package com.cynenix.bikesharing.screen.station;

import com.cynenix.bikesharing.ui.VehicleRenderer;

public final class BikeSharingStationFragment_MembersInjector {
  public static void injectStationAdapter(BikeSharingStationFragment instance,
      StationAdapter stationAdapter) {
    instance.stationAdapter = stationAdapter;
  }

  public static void injectVehicleRenderer(BikeSharingStationFragment instance,
      VehicleRenderer vehicleRenderer) {
    instance.vehicleRenderer = vehicleRenderer;
  }
}
