/*
 * Declares the one method through which an implementing component fills the injected members of a
 * SharingMspActiveBookingActivity.
 */
package com.cynenix.sharingmsp.screens.activebooking;

public interface SharingMspActiveBookingActivity_GeneratedInjector {
  void injectSharingMspActiveBookingActivity(SharingMspActiveBookingActivity sharingMspActiveBookingActivity);
}
