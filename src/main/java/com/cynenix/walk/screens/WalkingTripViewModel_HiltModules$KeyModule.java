package com.cynenix.walk.screens;

public final class WalkingTripViewModel_HiltModules$KeyModule {
  /**
   * The returned name must match the view model's fully qualified class name, because it serves as
   * the map key for the view model's provider.
   */
  public static String provide() {
    return "com.cynenix.walk.screens.WalkingTripViewModel";
  }
}
