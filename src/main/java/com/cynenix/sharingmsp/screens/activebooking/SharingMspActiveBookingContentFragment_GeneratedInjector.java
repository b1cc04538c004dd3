/*
 * Declares the one method through which an implementing component fills the injected members of a
 * SharingMspActiveBookingContentFragment.
 */
package com.cynenix.sharingmsp.screens.activebooking;

public interface SharingMspActiveBookingContentFragment_GeneratedInjector {
  void injectSharingMspActiveBookingContentFragment(SharingMspActiveBookingContentFragment sharingMspActiveBookingContentFragment);
}
