/*
 * Declares the single method a component implements to inject a StationMonitorFragment.
 */
package com.tallevex.aroundme.screens.stationmonitor;

public interface StationMonitorFragment_GeneratedInjector {
  void injectStationMonitorFragment(StationMonitorFragment stationMonitorFragment);
}
