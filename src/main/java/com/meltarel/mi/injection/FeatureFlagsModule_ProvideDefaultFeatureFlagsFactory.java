/*
 * Supplies the default feature flag set by delegating to the shared FeatureFlagsModule instance on
 * every get() call, with no caching; a null result from the module makes checkNotNullFromProvides
 * throw instead of returning.
 */
package com.meltarel.mi.injection;

import com.cynenix.conf.izanami.featureflags.IzanamiFeatureFlag;

import dagger.internal.Preconditions;

import java.util.Set;

import javax.inject.Provider;

public final class FeatureFlagsModule_ProvideDefaultFeatureFlagsFactory implements Provider {
  @Override
  public Set<IzanamiFeatureFlag> get() {
    return provideDefaultFeatureFlags();
  }

  public static Set<IzanamiFeatureFlag> provideDefaultFeatureFlags() {
    return Preconditions.checkNotNullFromProvides(FeatureFlagsModule.INSTANCE.provideDefaultFeatureFlags());
  }
}
