package com.tallevex.aroundme.screens.departuredetails;

/**
 * The key is the view model's fully qualified class name; renaming that class must keep this
 * string in step.
 */
public final class DepartureDetailsViewModel_HiltModules$KeyModule {
  public static String provide() {
    return "com.tallevex.aroundme.screens.departuredetails.DepartureDetailsViewModel";
  }
}
