/*
 * Hands Dagger the set of Moshi adapter wrappers from PayModule's companion, both as a Provider
 * and as a static call.
 */
package com.cynenix.pay.injection;

import com.cynenix.network.parse.MoshiAdapterWrapper;

import dagger.internal.Preconditions;

import java.util.Set;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PayModule_Companion_ProvideMoshiAdaptersFactory implements Provider<Set<MoshiAdapterWrapper>> {
  @Override
  public Set<MoshiAdapterWrapper> get() {
    return provideMoshiAdapters();
  }

  public static Set<MoshiAdapterWrapper> provideMoshiAdapters() {
    // A null from the module method throws NullPointerException here instead of being passed on.
    return Preconditions.checkNotNullFromProvides(PayModule.Companion.provideMoshiAdapters());
  }
}
