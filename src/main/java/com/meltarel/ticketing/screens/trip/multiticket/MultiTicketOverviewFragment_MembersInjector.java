/*
 * Sets the TrackMultiTicketUseCase field of a MultiTicketOverviewFragment, the one member assigned
 * here, replacing any value already there.
 */
package com.meltarel.ticketing.screens.trip.multiticket;

import com.meltarel.ticketing.usecase.TrackMultiTicketUseCase;

public final class MultiTicketOverviewFragment_MembersInjector {
  public static void injectTrackMultiTicketUseCase(MultiTicketOverviewFragment instance,
      TrackMultiTicketUseCase trackMultiTicketUseCase) {
    instance.trackMultiTicketUseCase = trackMultiTicketUseCase;
  }
}
