/*
 * Declares the single method through which a component injects this dialog fragment's fields.
 */
package com.meltarel.ticketing.screens.ticketoptions;

public interface TicketProcessingDialogFragment_GeneratedInjector {
  void injectTicketProcessingDialogFragment(
      TicketProcessingDialogFragment ticketProcessingDialogFragment);
}
