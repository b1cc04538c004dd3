/*
 * Declares the one method through which a component fills SharingMspTripDetailContentFragment's
 * injected members.
 */
package com.cynenix.sharingmsp.screens.tripdetails;

public interface SharingMspTripDetailContentFragment_GeneratedInjector {
  void injectSharingMspTripDetailContentFragment(SharingMspTripDetailContentFragment sharingMspTripDetailContentFragment);
}
