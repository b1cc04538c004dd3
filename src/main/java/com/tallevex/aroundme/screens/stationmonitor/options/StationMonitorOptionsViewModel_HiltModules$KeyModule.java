package com.tallevex.aroundme.screens.stationmonitor.options;

public final class StationMonitorOptionsViewModel_HiltModules$KeyModule {
  /**
   * The fully qualified view model class name is the map key that ties the view model to its
   * factory binding.
   */
  public static String provide() {
    return "com.tallevex.aroundme.screens.stationmonitor.options.StationMonitorOptionsViewModel";
  }
}
