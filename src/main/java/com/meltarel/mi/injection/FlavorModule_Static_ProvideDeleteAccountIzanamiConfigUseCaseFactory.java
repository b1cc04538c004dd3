/*
 * Builds a DeleteAccountIzanamiConfigUseCase around a FeatureFlagsService through
 * FlavorModule.Static's shared instance.
 */
package com.meltarel.mi.injection;

import com.cynenix.conf.izanami.featureflags.FeatureFlagsService;
import com.cynenix.user.screens.account.deletion.DeleteAccountIzanamiConfigUseCase;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FlavorModule_Static_ProvideDeleteAccountIzanamiConfigUseCaseFactory implements Provider {
  /**
   * Source of the FeatureFlagsService; get() asks it once per call, so the use case receives
   * whatever instance the provider returns at that moment.
   */
  private final Provider<FeatureFlagsService> featureFlagsProvider;

  public FlavorModule_Static_ProvideDeleteAccountIzanamiConfigUseCaseFactory(
      Provider<FeatureFlagsService> featureFlagsProvider) {
    this.featureFlagsProvider = featureFlagsProvider;
  }

  @Override
  public DeleteAccountIzanamiConfigUseCase get() {
    return provideDeleteAccountIzanamiConfigUseCase(featureFlagsProvider.get());
  }

  /**
   * Direct entry point for callers that already hold a service; like get(), it throws if the
   * module returns null.
   */
  public static DeleteAccountIzanamiConfigUseCase provideDeleteAccountIzanamiConfigUseCase(
      FeatureFlagsService featureFlags) {
    return Preconditions.checkNotNullFromProvides(FlavorModule.Static.INSTANCE.provideDeleteAccountIzanamiConfigUseCase(featureFlags));
  }
}
