package com.meltarel.ticketing.screens.ticket.detail;

/**
 * Provides the key for the associated view model.
 */
public final class TicketDetailViewModel_HiltModules$KeyModule {
  /**
   * Returns the view model's fully qualified class name as its key, so a rename of that class must
   * be matched here.
   */
  public static String provide() {
    return "com.meltarel.ticketing.screens.ticket.detail.TicketDetailViewModel";
  }
}
