/*
 * Supplies the set of Moshi adapter wrappers from RouteFiltersModule's companion as a Provider,
 * passing each request on to the module method and rejecting a null result.
 */
package com.meltarel.filter.di;

import com.cynenix.network.parse.MoshiAdapterWrapper;

import dagger.internal.Preconditions;

import java.util.Set;

import javax.inject.Provider;

public final class RouteFiltersModule_Companion_ProvideMoshiAdaptersFactory implements Provider<Set<MoshiAdapterWrapper>> {
  @Override
  public Set<MoshiAdapterWrapper> get() {
    return provideMoshiAdapters();
  }

  public static RouteFiltersModule_Companion_ProvideMoshiAdaptersFactory create(
      ) {
    // With no dependencies, one shared instance can serve every caller.
    return InstanceHolder.INSTANCE;
  }

  public static Set<MoshiAdapterWrapper> provideMoshiAdapters() {
    // checkNotNullFromProvides throws if the module method returns null, so get() never hands out
    // null.
    return Preconditions.checkNotNullFromProvides(RouteFiltersModule.Companion.provideMoshiAdapters());
  }

  private static final class InstanceHolder {
    private static final RouteFiltersModule_Companion_ProvideMoshiAdaptersFactory INSTANCE = new RouteFiltersModule_Companion_ProvideMoshiAdaptersFactory();
  }
}
