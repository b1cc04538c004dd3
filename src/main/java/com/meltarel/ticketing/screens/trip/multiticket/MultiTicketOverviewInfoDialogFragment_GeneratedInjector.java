/*
 * Declares the method through which a MultiTicketOverviewInfoDialogFragment receives its injected
 * dependencies.
 */
package com.meltarel.ticketing.screens.trip.multiticket;

public interface MultiTicketOverviewInfoDialogFragment_GeneratedInjector {
  void injectMultiTicketOverviewInfoDialogFragment(
      MultiTicketOverviewInfoDialogFragment multiTicketOverviewInfoDialogFragment);
}
