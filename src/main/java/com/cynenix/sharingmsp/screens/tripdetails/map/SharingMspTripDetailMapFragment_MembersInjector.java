/*
 * Sets the SharingMspTripMapDelegate field of an existing SharingMspTripDetailMapFragment in a
 * single static call that does not check for null.
 */
package com.cynenix.sharingmsp.screens.tripdetails.map;

import com.cynenix.sharingmsp.SharingMspTripMapDelegate;

public final class SharingMspTripDetailMapFragment_MembersInjector {
  public static void injectTripMapDelegate(SharingMspTripDetailMapFragment instance,
      SharingMspTripMapDelegate tripMapDelegate) {
    instance.tripMapDelegate = tripMapDelegate;
  }
}
