/*
 * Supplies the walk Retrofit to the dependency graph: each get() pulls the default Retrofit and
 * the set of Moshi adapter wrappers from their providers and passes them to
 * WalkModule.Companion.provideWalkRetrofit.
 */
package com.cynenix.walk.injection;

import com.cynenix.network.parse.MoshiAdapterWrapper;

import dagger.internal.Preconditions;

import java.util.Set;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Provider for the walk-qualified Retrofit, built from the default Retrofit and the walk adapters.
 */
public final class WalkModule_Companion_ProvideWalkRetrofitFactory implements Provider<Retrofit> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Set<MoshiAdapterWrapper>> adaptersProvider;

  public WalkModule_Companion_ProvideWalkRetrofitFactory(Provider<Retrofit> retrofitProvider,
      Provider<Set<MoshiAdapterWrapper>> adaptersProvider) {
    this.retrofitProvider = retrofitProvider;
    this.adaptersProvider = adaptersProvider;
  }

  @Override
  public Retrofit get() {
    return provideWalkRetrofit(retrofitProvider.get(), adaptersProvider.get());
  }

  public static Retrofit provideWalkRetrofit(Retrofit retrofit, Set<MoshiAdapterWrapper> adapters) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null,
    // so null never enters the graph.
    return Preconditions.checkNotNullFromProvides(WalkModule.Companion.provideWalkRetrofit(retrofit, adapters));
  }
}
