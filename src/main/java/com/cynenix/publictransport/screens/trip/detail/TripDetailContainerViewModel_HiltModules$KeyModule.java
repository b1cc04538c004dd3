package com.cynenix.publictransport.screens.trip.detail;

/**
 * Provides the view model's fully qualified class name as a string key.
 */
public final class TripDetailContainerViewModel_HiltModules$KeyModule {
  public static String provide() {
    // This literal must match the class name exactly, so renaming or moving the view model
    // requires changing it too.
    return "com.cynenix.publictransport.screens.trip.detail.TripDetailContainerViewModel";
  }
}
