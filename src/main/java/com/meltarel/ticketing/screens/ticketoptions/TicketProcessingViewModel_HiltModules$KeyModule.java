package com.meltarel.ticketing.screens.ticketoptions;

/**
 * Provides the key for the associated view model.
 */
public final class TicketProcessingViewModel_HiltModules$KeyModule {
  /**
   * Key equals the view model's class name; it must match that class after any rename.
   */
  public static String provide() {
    return "com.meltarel.ticketing.screens.ticketoptions.TicketProcessingViewModel";
  }
}
