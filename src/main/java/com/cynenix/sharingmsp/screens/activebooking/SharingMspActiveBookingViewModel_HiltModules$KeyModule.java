package com.cynenix.sharingmsp.screens.activebooking;

/**
 * The string is the full class name of the view model and serves as its key; it must match that
 * class name exactly.
 */
public final class SharingMspActiveBookingViewModel_HiltModules$KeyModule {
  public static String provide() {
    return "com.cynenix.sharingmsp.screens.activebooking.SharingMspActiveBookingViewModel";
  }
}
