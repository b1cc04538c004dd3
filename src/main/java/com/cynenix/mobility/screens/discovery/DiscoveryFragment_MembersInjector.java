/*
 * Holds one static setter that assigns a StationMonitorAnalyticTracker to DiscoveryFragment's
 * package-visible field, storing a null argument unchanged.
 */
package com.cynenix.mobility.screens.discovery;

import com.tallevex.aroundme.analytics.StationMonitorAnalyticTracker;

public final class DiscoveryFragment_MembersInjector {
  public static void injectStationMonitorAnalyticTracker(DiscoveryFragment instance,
      StationMonitorAnalyticTracker stationMonitorAnalyticTracker) {
    instance.stationMonitorAnalyticTracker = stationMonitorAnalyticTracker;
  }
}
