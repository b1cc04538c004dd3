/*
 * Declares the one method through which a component fills SharingMspTripDetailActivity's injected
 * members.
 */
package com.cynenix.sharingmsp.screens.tripdetails;

public interface SharingMspTripDetailActivity_GeneratedInjector {
  void injectSharingMspTripDetailActivity(SharingMspTripDetailActivity sharingMspTripDetailActivity);
}
