/*
 * Builds a LoginMethodProvider from the FeatureFlagsService via NKVPFlavorModule.Static's shared
 * instance.
 */
package com.meltarel.mi.injection;

import com.meltarel.login.LoginMethodProvider;
import com.cynenix.conf.izanami.featureflags.FeatureFlagsService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NKVPFlavorModule_Static_ProvideLoginMethodsFactory implements Provider {
  private final Provider<FeatureFlagsService> featureFlagsServiceProvider;

  public NKVPFlavorModule_Static_ProvideLoginMethodsFactory(
      Provider<FeatureFlagsService> featureFlagsServiceProvider) {
    this.featureFlagsServiceProvider = featureFlagsServiceProvider;
  }

  /**
   * Fetches the service from its provider on each call, so each LoginMethodProvider handed out is
   * built against the service returned at that moment.
   */
  @Override
  public LoginMethodProvider get() {
    return provideLoginMethods(featureFlagsServiceProvider.get());
  }

  /**
   * Rejects a null result from the module with an exception.
   */
  public static LoginMethodProvider provideLoginMethods(FeatureFlagsService featureFlagsService) {
    return Preconditions.checkNotNullFromProvides(NKVPFlavorModule.Static.INSTANCE.provideLoginMethods(featureFlagsService));
  }
}
