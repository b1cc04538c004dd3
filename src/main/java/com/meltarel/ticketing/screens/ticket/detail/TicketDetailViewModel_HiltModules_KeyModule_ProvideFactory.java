/*
 * A Provider whose get() and static provide() both return the key module's class-name string,
 * after checkNotNullFromProvides, which throws if the module returned null.
 */
package com.meltarel.ticketing.screens.ticket.detail;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TicketDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Provider {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(TicketDetailViewModel_HiltModules$KeyModule.provide());
  }
}
