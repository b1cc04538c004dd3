/*
 * Builds the ConsentManager through ConsentManagerModule from a CMPConfig and an Android Context,
 * each supplied by its own provider. get() resolves the config first and the context second, then
 * passes both to the static method, which throws if the module returns null.
 */
package com.meltarel.integration.consentmanager.injection;

import android.content.Context;

import com.meltarel.integration.consentmanager.ConsentManager;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.norrorel.sdk.consentlayer.model.CMPConfig;

public final class ConsentManagerModule_ProvideMeltarelConsentManagerFactory implements Provider<ConsentManager> {
  /**
   * Typed as a Provider of CMPConfig, so whichever binding supplies CMPConfig in the graph feeds
   * this factory.
   */
  private final Provider<CMPConfig> cmpConfigProvider;

  private final Provider<Context> contextProvider;

  public ConsentManagerModule_ProvideMeltarelConsentManagerFactory(
      Provider<CMPConfig> cmpConfigProvider, Provider<Context> contextProvider) {
    this.cmpConfigProvider = cmpConfigProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ConsentManager get() {
    return provideMeltarelConsentManager(cmpConfigProvider.get(), contextProvider.get());
  }

  public static ConsentManagerModule_ProvideMeltarelConsentManagerFactory create(
      Provider<CMPConfig> cmpConfigProvider, Provider<Context> contextProvider) {
    return new ConsentManagerModule_ProvideMeltarelConsentManagerFactory(cmpConfigProvider, contextProvider);
  }

  public static ConsentManager provideMeltarelConsentManager(CMPConfig cmpConfig, Context context) {
    // The ConsentManager is not stored here; every get() asks the module again.
    return Preconditions.checkNotNullFromProvides(ConsentManagerModule.INSTANCE.provideMeltarelConsentManager(cmpConfig, context));
  }
}
