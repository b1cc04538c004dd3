/*
 * One static setter assigns the DefaultLocationProvider to DiscoveryMapFragment's package-visible
 * field, passing null through unchanged.
 */
package com.cynenix.mobility.screens.discovery;

import com.cynenix.location.DefaultLocationProvider;

public final class DiscoveryMapFragment_MembersInjector {
  public static void injectDefaultLocationProvider(DiscoveryMapFragment instance,
      DefaultLocationProvider defaultLocationProvider) {
    instance.defaultLocationProvider = defaultLocationProvider;
  }
}
