package com.cynenix.publictransport.screens.trip.detail;

/**
 * Provides the view model's fully qualified class name as a string key.
 */
public final class TripDetailViewModel_HiltModules$KeyModule {
  public static String provide() {
    // This literal must stay equal to the real class name, so it has to be updated if the class is
    // renamed.
    return "com.cynenix.publictransport.screens.trip.detail.TripDetailViewModel";
  }
}
