/*
 * Declares the one method through which a component fills the injected members of a
 * SharingMspTripDetailMapFragment.
 */
package com.cynenix.sharingmsp.screens.tripdetails.map;

public interface SharingMspTripDetailMapFragment_GeneratedInjector {
  void injectSharingMspTripDetailMapFragment(SharingMspTripDetailMapFragment sharingMspTripDetailMapFragment);
}
