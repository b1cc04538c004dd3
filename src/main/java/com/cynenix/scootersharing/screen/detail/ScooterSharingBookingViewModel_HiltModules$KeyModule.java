package com.cynenix.scootersharing.screen.detail;

/**
 * The returned string is the fully qualified class name of the view model and serves as its key;
 * it has to match that class name exactly.
 */
public final class ScooterSharingBookingViewModel_HiltModules$KeyModule {
  public static String provide() {
    return "com.cynenix.scootersharing.screen.detail.ScooterSharingBookingViewModel";
  }
}
