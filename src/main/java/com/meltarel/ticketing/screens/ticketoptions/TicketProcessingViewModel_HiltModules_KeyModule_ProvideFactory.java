/*
 * A Provider whose get() and static provide() both return the key module's class-name string,
 * after checkNotNullFromProvides, which throws if it were null.
 */
package com.meltarel.ticketing.screens.ticketoptions;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TicketProcessingViewModel_HiltModules_KeyModule_ProvideFactory implements Provider {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(TicketProcessingViewModel_HiltModules$KeyModule.provide());
  }
}
