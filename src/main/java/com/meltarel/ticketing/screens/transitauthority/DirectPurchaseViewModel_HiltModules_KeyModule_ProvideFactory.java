/*
 * A Provider whose get() and static provide() both return the key module's class-name string,
 * passed through checkNotNullFromProvides, which throws on null.
 */
package com.meltarel.ticketing.screens.transitauthority;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DirectPurchaseViewModel_HiltModules_KeyModule_ProvideFactory implements Provider {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(DirectPurchaseViewModel_HiltModules$KeyModule.provide());
  }
}
