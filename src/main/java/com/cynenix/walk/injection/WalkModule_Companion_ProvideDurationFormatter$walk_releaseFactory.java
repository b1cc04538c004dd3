/*
 * Provider for the DurationFormatter: each get call fetches Resources from the injected provider
 * and hands them to the WalkModule companion's formatter method. The static method does the same
 * for a Resources value that is already at hand, and it rejects a null result.
 */
package com.cynenix.walk.injection;

import android.content.res.Resources;

import com.cynenix.walk.formatter.DurationFormatter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WalkModule_Companion_ProvideDurationFormatter$walk_releaseFactory implements Provider {
  private final Provider<Resources> resProvider;

  public WalkModule_Companion_ProvideDurationFormatter$walk_releaseFactory(Provider<Resources> resProvider) {
    this.resProvider = resProvider;
  }

  @Override
  public DurationFormatter get() {
    return provideDurationFormatter$walk_release(resProvider.get());
  }

  public static DurationFormatter provideDurationFormatter$walk_release(Resources res) {
    return Preconditions.checkNotNullFromProvides(WalkModule.Companion.provideDurationFormatter$walk_release(res));
  }
}
