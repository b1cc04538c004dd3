package com.cynenix.sharingmsp.screens.tripdetails.map;

/**
 * The string is the full class name of the trip detail map view model and serves as its key.
 */
public final class SharingMspTripDetailMapViewModel_HiltModules$KeyModule {
  public static String provide() {
    return "com.cynenix.sharingmsp.screens.tripdetails.map.SharingMspTripDetailMapViewModel";
  }
}
