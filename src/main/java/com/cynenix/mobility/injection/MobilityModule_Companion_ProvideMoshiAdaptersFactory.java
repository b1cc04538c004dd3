/*
 * Supplies the set of MoshiAdapterWrapper values built by the MobilityModule companion. It has no
 * dependencies and rejects a null set.
 */
package com.cynenix.mobility.injection;

import com.cynenix.network.parse.MoshiAdapterWrapper;

import dagger.internal.Preconditions;

import java.util.Set;

import javax.inject.Provider;

public final class MobilityModule_Companion_ProvideMoshiAdaptersFactory implements Provider<Set<MoshiAdapterWrapper>> {
  @Override
  public Set<MoshiAdapterWrapper> get() {
    // Each call asks the companion again, so the set is built anew every time.
    return provideMoshiAdapters();
  }

  /**
   * A null set from the companion raises NullPointerException.
   */
  public static Set<MoshiAdapterWrapper> provideMoshiAdapters() {
    return Preconditions.checkNotNullFromProvides(MobilityModule.Companion.provideMoshiAdapters());
  }
}
