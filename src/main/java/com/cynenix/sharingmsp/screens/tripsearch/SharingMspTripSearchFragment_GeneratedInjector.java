/*
 * Declares the one method through which a component fills SharingMspTripSearchFragment's injected
 * members.
 */
package com.cynenix.sharingmsp.screens.tripsearch;

public interface SharingMspTripSearchFragment_GeneratedInjector {
  void injectSharingMspTripSearchFragment(SharingMspTripSearchFragment sharingMspTripSearchFragment);
}
