package com.meltarel.ticketing.screens.ticketoptions;

/**
 * Provides the key for the associated view model.
 */
public final class TicketOptionViewModel_HiltModules$KeyModule {
  /**
   * Key equals the view model's class name; it must stay in step with that class.
   */
  public static String provide() {
    return "com.meltarel.ticketing.screens.ticketoptions.TicketOptionViewModel";
  }
}
