/*
 * Declares the single method through which a component injects this activity's fields.
 */
package com.meltarel.ticketing.screens.ticketoptions;

public interface TicketOptionActivity_GeneratedInjector {
  void injectTicketOptionActivity(TicketOptionActivity ticketOptionActivity);
}
