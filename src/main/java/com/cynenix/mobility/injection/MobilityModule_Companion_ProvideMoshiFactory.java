/*
 * Builds a Moshi instance from a set of MoshiAdapterWrapper values. The set comes from its
 * provider on each get call, goes to the MobilityModule companion, and a null result is rejected.
 */
package com.cynenix.mobility.injection;

import com.cynenix.network.parse.MoshiAdapterWrapper;
import com.squareup.moshi.Moshi;

import dagger.internal.Preconditions;

import java.util.Set;

import javax.inject.Provider;

public final class MobilityModule_Companion_ProvideMoshiFactory implements Provider<Moshi> {
  /**
   * The adapter set fed into the companion method.
   */
  private final Provider<Set<MoshiAdapterWrapper>> adaptersProvider;

  public MobilityModule_Companion_ProvideMoshiFactory(
      Provider<Set<MoshiAdapterWrapper>> adaptersProvider) {
    this.adaptersProvider = adaptersProvider;
  }

  @Override
  public Moshi get() {
    // Resolves the adapter set before building, so every call runs both steps.
    return provideMoshi(adaptersProvider.get());
  }

  /**
   * A null Moshi from the companion raises NullPointerException.
   */
  public static Moshi provideMoshi(Set<MoshiAdapterWrapper> adapters) {
    return Preconditions.checkNotNullFromProvides(MobilityModule.Companion.provideMoshi(adapters));
  }
}
