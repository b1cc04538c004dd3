/*
 * Declares the single method through which a component injects this activity's fields.
 */
package com.meltarel.ticketing.screens.ticket.detail;

public interface TicketDetailActivity_GeneratedInjector {
  void injectTicketDetailActivity(TicketDetailActivity ticketDetailActivity);
}
