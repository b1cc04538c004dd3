package com.meltarel.ticketing.screens.transitauthority;

/**
 * Provides the key for the associated view model.
 */
public final class DirectPurchaseViewModel_HiltModules$KeyModule {
  /**
   * Key equals the view model's class name; it must be kept in step with that class.
   */
  public static String provide() {
    return "com.meltarel.ticketing.screens.transitauthority.DirectPurchaseViewModel";
  }
}
