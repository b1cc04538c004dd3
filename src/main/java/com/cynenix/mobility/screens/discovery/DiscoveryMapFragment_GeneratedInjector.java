/*
 * Declares the single method through which a Hilt component injects a DiscoveryMapFragment.
 */
package com.cynenix.mobility.screens.discovery;

public interface DiscoveryMapFragment_GeneratedInjector {
  void injectDiscoveryMapFragment(DiscoveryMapFragment discoveryMapFragment);
}
