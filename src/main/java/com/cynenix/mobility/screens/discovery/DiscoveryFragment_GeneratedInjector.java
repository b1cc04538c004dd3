/*
 * Declares the single method through which a Hilt component injects a DiscoveryFragment.
 */
package com.cynenix.mobility.screens.discovery;

public interface DiscoveryFragment_GeneratedInjector {
  void injectDiscoveryFragment(DiscoveryFragment discoveryFragment);
}
