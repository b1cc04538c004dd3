package com.meltarel.ticketing.screens.transitauthority;

/**
 * Provides the key for the associated view model.
 */
public final class TransitAuthorityListViewModel_HiltModules$KeyModule {
  /**
   * Key equals the view model's class name; it must follow any rename of that class.
   */
  public static String provide() {
    return "com.meltarel.ticketing.screens.transitauthority.TransitAuthorityListViewModel";
  }
}
