package com.tallevex.aroundme.screens.stationmonitor;

/**
 * The key is the view model's fully qualified class name; renaming that class must keep this
 * string in step.
 */
public final class StationMonitorViewModel_HiltModules$KeyModule {
  public static String provide() {
    return "com.tallevex.aroundme.screens.stationmonitor.StationMonitorViewModel";
  }
}
