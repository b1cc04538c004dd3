/*
 * Provider for the DistanceFormatter: each get call fetches Resources from the injected provider
 * and hands them to the WalkModule companion's formatter method. The static method does the same
 * for a Resources value that is already at hand, and it rejects a null result.
 */
package com.cynenix.walk.injection;

import android.content.res.Resources;

import com.cynenix.walk.formatter.DistanceFormatter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WalkModule_Companion_ProvideDistanceFormatter$walk_releaseFactory implements Provider {
  private final Provider<Resources> resProvider;

  public WalkModule_Companion_ProvideDistanceFormatter$walk_releaseFactory(Provider<Resources> resProvider) {
    this.resProvider = resProvider;
  }

  @Override
  public DistanceFormatter get() {
    return provideDistanceFormatter$walk_release(resProvider.get());
  }

  public static DistanceFormatter provideDistanceFormatter$walk_release(Resources res) {
    return Preconditions.checkNotNullFromProvides(WalkModule.Companion.provideDistanceFormatter$walk_release(res));
  }
}
