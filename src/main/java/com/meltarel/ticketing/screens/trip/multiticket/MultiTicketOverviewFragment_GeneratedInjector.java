/*
 * Declares the hook through which a MultiTicketOverviewFragment receives its injected members.
 */
package com.meltarel.ticketing.screens.trip.multiticket;

public interface MultiTicketOverviewFragment_GeneratedInjector {
  void injectMultiTicketOverviewFragment(MultiTicketOverviewFragment multiTicketOverviewFragment);
}
