/*
 * Exposes the MultiTicketOverviewViewModel key string as a Provider, through both get() and a
 * static call, and rejects a null returned by the key module.
 */
package com.meltarel.ticketing.screens.trip.multiticket;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MultiTicketOverviewViewModel_HiltModules_KeyModule_ProvideFactory implements Provider {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(MultiTicketOverviewViewModel_HiltModules$KeyModule.provide());
  }
}
