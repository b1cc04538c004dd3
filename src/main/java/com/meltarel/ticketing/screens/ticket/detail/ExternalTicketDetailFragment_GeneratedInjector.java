/*
 * Declares the single method through which a component injects this fragment's fields.
 */
package com.meltarel.ticketing.screens.ticket.detail;

public interface ExternalTicketDetailFragment_GeneratedInjector {
  void injectExternalTicketDetailFragment(
      ExternalTicketDetailFragment externalTicketDetailFragment);
}
