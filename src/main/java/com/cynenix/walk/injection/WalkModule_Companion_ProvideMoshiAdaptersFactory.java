/*
 * Provider with no dependencies that returns the WalkModule companion's set of Moshi adapter
 * wrappers, and throws if that set is null.
 */
package com.cynenix.walk.injection;

import com.cynenix.network.parse.MoshiAdapterWrapper;

import dagger.internal.Preconditions;

import java.util.Set;

import javax.inject.Provider;

public final class WalkModule_Companion_ProvideMoshiAdaptersFactory implements Provider {
  @Override
  public Set<MoshiAdapterWrapper> get() {
    return provideMoshiAdapters();
  }

  public static Set<MoshiAdapterWrapper> provideMoshiAdapters() {
    return Preconditions.checkNotNullFromProvides(WalkModule.Companion.provideMoshiAdapters());
  }
}
