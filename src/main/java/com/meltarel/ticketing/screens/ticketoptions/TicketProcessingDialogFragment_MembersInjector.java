/*
 * Static setters that assign the dialog fragment's ticketing configuration, held in the field
 * ptConfig, and its ticket display manager directly on the given instance. Each call sets one
 * field and checks nothing.
 */
package com.meltarel.ticketing.screens.ticketoptions;

import com.meltarel.ticketing.TicketingConfiguration;
import com.meltarel.ticketing.util.TicketDisplayManager;

public final class TicketProcessingDialogFragment_MembersInjector {
  public static void injectPtConfig(TicketProcessingDialogFragment instance,
      TicketingConfiguration ptConfig) {
    instance.ptConfig = ptConfig;
  }

  public static void injectTicketDisplayManager(TicketProcessingDialogFragment instance,
      TicketDisplayManager ticketDisplayManager) {
    instance.ticketDisplayManager = ticketDisplayManager;
  }
}
