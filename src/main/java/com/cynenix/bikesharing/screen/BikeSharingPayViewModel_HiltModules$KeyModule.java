package com.cynenix.bikesharing.screen;

public final class BikeSharingPayViewModel_HiltModules$KeyModule {
  /**
   * Must match the view model's fully qualified class name; change both together on rename.
   */
  public static String provide() {
    return "com.cynenix.bikesharing.screen.BikeSharingPayViewModel";
  }
}
