/*
 * Declares the one method through which an implementing component fills the injected members of a
 * SharingMspActiveBookingMapFragment.
 */
package com.cynenix.sharingmsp.screens.activebooking.map;

public interface SharingMspActiveBookingMapFragment_GeneratedInjector {
  void injectSharingMspActiveBookingMapFragment(SharingMspActiveBookingMapFragment sharingMspActiveBookingMapFragment);
}
