/*
 * Returns the vending machine opened tracking use case from the ticketing module companion, and
 * throws rather than returning null if the provider yields none.
 */
package com.meltarel.ticketing.injection;

import com.meltarel.publictransport.tracking.TrackVendingMachineOpenedUseCase;
import dagger.internal.Preconditions;

/**
 * The vending machine tracking use case.
 */
public final class TicketingModule_Companion_ProvideTrackVendingMachineOpenedUseCase$midFactory {
  public static TrackVendingMachineOpenedUseCase provideTrackVendingMachineOpenedUseCase$mid() {
    return Preconditions.checkNotNullFromProvides(TicketingModule.Companion.provideTrackVendingMachineOpenedUseCase$mid());
  }
}
