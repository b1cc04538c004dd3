/*
 * Entry point that lets the injector fill a StationMonitorOptionsFragment's fields.
 */
package com.tallevex.aroundme.screens.stationmonitor.options;

public interface StationMonitorOptionsFragment_GeneratedInjector {
  void injectStationMonitorOptionsFragment(StationMonitorOptionsFragment stationMonitorOptionsFragment);
}
