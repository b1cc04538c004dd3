/*
 * Writes a RemoteMapPinFactory and an AreaMapDelegate straight into fields of an existing
 * SharingMspActiveBookingMapFragment through independent static setters with no checks. The second
 * setter assigns the field named areMapDrawableDelegate, so the fragment must keep a field of
 * exactly that name.
 */
package com.cynenix.sharingmsp.screens.activebooking.map;

import com.cynenix.sharingmsp.AreaMapDelegate;
import com.cynenix.sharingmsp.RemoteMapPinFactory;

public final class SharingMspActiveBookingMapFragment_MembersInjector {
  public static void injectRemoteMapPinFactory(SharingMspActiveBookingMapFragment instance,
      RemoteMapPinFactory remoteMapPinFactory) {
    instance.remoteMapPinFactory = remoteMapPinFactory;
  }

  public static void injectAreMapDrawableDelegate(
      SharingMspActiveBookingMapFragment instance, AreaMapDelegate areMapDrawableDelegate) {
    instance.areMapDrawableDelegate = areMapDrawableDelegate;
  }
}
