package com.meltarel.ticketing.screens.trip.multiticket;

public final class MultiTicketOverviewViewModel_HiltModules$KeyModule {
  /**
   * Must match the view model's fully qualified class name; change both together on rename.
   */
  public static String provide() {
    return "com.meltarel.ticketing.screens.trip.multiticket.MultiTicketOverviewViewModel";
  }
}
