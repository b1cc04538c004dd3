/*
 * Provider for the set of Moshi adapter wrappers. Both get and the static method return whatever
 * the module companion's provideMoshiAdapters gives, failing through checkNotNullFromProvides if
 * that is null.
 */
package com.tallevex.aroundme.injection;

import com.cynenix.network.parse.MoshiAdapterWrapper;

import dagger.internal.Preconditions;

import java.util.Set;

import javax.inject.Provider;

public final class PublicTransportAroundMeModule_Companion_ProvideMoshiAdaptersFactory implements Provider<Set<MoshiAdapterWrapper>> {
  @Override
  public Set<MoshiAdapterWrapper> get() {
    return provideMoshiAdapters();
  }

  public static Set<MoshiAdapterWrapper> provideMoshiAdapters() {
    return Preconditions.checkNotNullFromProvides(PublicTransportAroundMeModule.Companion.provideMoshiAdapters());
  }
}
