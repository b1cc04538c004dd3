/*
 * Supplies the set of MoshiAdapterWrapper values from the MspModule singleton with no inputs; get
 * forwards to the static method, which throws NullPointerException if the module returns null
 * instead of a set.
 */
package com.cynenix.msp.injection;

import com.cynenix.network.parse.MoshiAdapterWrapper;

import dagger.internal.Preconditions;

import java.util.Set;

import javax.inject.Provider;

public final class MspModule_ProvideMoshiAdaptersFactory implements Provider<Set<MoshiAdapterWrapper>> {
  @Override
  public Set<MoshiAdapterWrapper> get() {
    return provideMoshiAdapters();
  }

  public static Set<MoshiAdapterWrapper> provideMoshiAdapters() {
    return Preconditions.checkNotNullFromProvides(MspModule.INSTANCE.provideMoshiAdapters());
  }
}
