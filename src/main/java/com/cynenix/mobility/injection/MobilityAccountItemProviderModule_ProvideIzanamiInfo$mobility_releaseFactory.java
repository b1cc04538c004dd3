/*
 * Produces an IzanamiAroundMeUseCase from three inputs: a ConfigurationIzanami, a CoroutineScope
 * and a Clock. On each get call it resolves them from their providers and passes them in that
 * order to the module singleton, rejecting a null result. The factory keeps no state beyond the
 * three providers.
 */
package com.cynenix.mobility.injection;

import com.cynenix.clock.Clock;
import com.cynenix.conf.izanami.configuration.ConfigurationIzanami;
import com.tallevex.aroundme.usecases.IzanamiAroundMeUseCase;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class MobilityAccountItemProviderModule_ProvideIzanamiInfo$mobility_releaseFactory implements Provider<IzanamiAroundMeUseCase> {
  private final Provider<ConfigurationIzanami> configurationProvider;

  /**
   * Supplies the CoroutineScope given to the module as appScope.
   */
  private final Provider<CoroutineScope> appScopeProvider;

  /**
   * The Clock is passed through unchanged as the third argument.
   */
  private final Provider<Clock> clockProvider;

  public MobilityAccountItemProviderModule_ProvideIzanamiInfo$mobility_releaseFactory(
      Provider<ConfigurationIzanami> configurationProvider,
      Provider<CoroutineScope> appScopeProvider, Provider<Clock> clockProvider) {
    this.configurationProvider = configurationProvider;
    this.appScopeProvider = appScopeProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public IzanamiAroundMeUseCase get() {
    // The providers are read in the order configuration, scope, clock. Each get call builds a new
    // use case unless the provider is wrapped elsewhere.
    return provideIzanamiInfo$mobility_release(configurationProvider.get(), appScopeProvider.get(), clockProvider.get());
  }

  /**
   * Static entry point shared with get; a null from the module method raises NullPointerException,
   * so callers never receive null.
   */
  public static IzanamiAroundMeUseCase provideIzanamiInfo$mobility_release(
      ConfigurationIzanami configuration, CoroutineScope appScope, Clock clock) {
    return Preconditions.checkNotNullFromProvides(MobilityAccountItemProviderModule.INSTANCE.provideIzanamiInfo$mobility_release(configuration, appScope, clock));
  }
}
