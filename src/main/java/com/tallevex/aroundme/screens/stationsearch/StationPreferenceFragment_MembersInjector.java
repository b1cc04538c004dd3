/*
 * Static setters the injector calls to place a deeplink module, an analytics tracker and a
 * shortcuts object into a StationPreferenceFragment. Each one assigns the field directly after
 * construction, so those fields must be visible within this package.
 */
package com.tallevex.aroundme.screens.stationsearch;

import com.cynenix.deeplink.DeeplinkModule;
import com.cynenix.shortcuts.Shortcuts;
import com.tallevex.aroundme.analytics.StationMonitorAnalyticTracker;

public final class StationPreferenceFragment_MembersInjector {
  public static void injectDeeplinkModule(StationPreferenceFragment instance,
      DeeplinkModule deeplinkModule) {
    instance.deeplinkModule = deeplinkModule;
  }

  public static void injectStationMonitorAnalyticTracker(StationPreferenceFragment instance,
      StationMonitorAnalyticTracker stationMonitorAnalyticTracker) {
    instance.stationMonitorAnalyticTracker = stationMonitorAnalyticTracker;
  }

  public static void injectShortcuts(StationPreferenceFragment instance, Shortcuts shortcuts) {
    instance.shortcuts = shortcuts;
  }
}
