package com.cynenix.sharingmsp.screens.activebooking.map;

/**
 * The string is the full class name of the map view model and must match that class exactly.
 */
public final class SharingMspActiveBookingMapViewModel_HiltModules$KeyModule {
  public static String provide() {
    return "com.cynenix.sharingmsp.screens.activebooking.map.SharingMspActiveBookingMapViewModel";
  }
}
