/*
 * Declares the single method a component implements to inject a PublicTransportRootFragment.
 */
package com.tallevex.aroundme.screens.stationmonitor;

public interface PublicTransportRootFragment_GeneratedInjector {
  void injectPublicTransportRootFragment(PublicTransportRootFragment publicTransportRootFragment);
}
