/*
 * Hook that lets the injector fill a StationPreferenceFragment's fields.
 */
package com.tallevex.aroundme.screens.stationsearch;

public interface StationPreferenceFragment_GeneratedInjector {
  void injectStationPreferenceFragment(StationPreferenceFragment stationPreferenceFragment);
}
