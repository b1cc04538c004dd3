/*
 * Sets the StationRenderer field on a BikeSharingStationReturnActivity, replacing any value the
 * field already held.
 */
package com.cynenix.bikesharing.screen.station.dropoff;

import com.cynenix.bikesharing.ui.StationRenderer;

public final class BikeSharingStationReturnActivity_MembersInjector {
  public static void injectStationRenderer(BikeSharingStationReturnActivity instance,
      StationRenderer stationRenderer) {
    instance.stationRenderer = stationRenderer;
  }
}
