/*
 * Static helper that writes the navigator straight into the fragment's field, after construction.
 */
package com.tallevex.aroundme.screens.stationmonitor.options;

import com.cynenix.msp.Navigator;

public final class StationMonitorOptionsFragment_MembersInjector {
  public static void injectNavigator(StationMonitorOptionsFragment instance, Navigator navigator) {
    instance.navigator = navigator;
  }
}
