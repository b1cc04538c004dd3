/*
 * Provider that builds the WalkService by passing the Retrofit instance from its injected provider
 * to WalkModule.Companion.createWalkService. The static method can be called directly when a
 * Retrofit is already at hand, and it throws if the module returns null.
 */
package com.cynenix.walk.injection;

import com.cynenix.walk.network.WalkService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class WalkModule_Companion_CreateWalkServiceFactory implements Provider {
  private final Provider<Retrofit> noApiServerRetrofitProvider;

  public WalkModule_Companion_CreateWalkServiceFactory(Provider<Retrofit> noApiServerRetrofitProvider) {
    this.noApiServerRetrofitProvider = noApiServerRetrofitProvider;
  }

  @Override
  public WalkService get() {
    return createWalkService(noApiServerRetrofitProvider.get());
  }

  public static WalkService createWalkService(Retrofit noApiServerRetrofit) {
    return Preconditions.checkNotNullFromProvides(WalkModule.Companion.createWalkService(noApiServerRetrofit));
  }
}
