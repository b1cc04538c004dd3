/*
 * Builds a LocaleProvider from Android Resources by handing them, fetched on each get call, to the
 * MobilityModule companion, and rejecting a null result.
 */
package com.cynenix.mobility.injection;

import android.content.res.Resources;

import com.cynenix.provider.LocaleProvider;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MobilityModule_Companion_ProvidesLocaleProviderFactory implements Provider<LocaleProvider> {
  /**
   * Resolved again every time get runs.
   */
  private final Provider<Resources> resourcesProvider;

  public MobilityModule_Companion_ProvidesLocaleProviderFactory(
      Provider<Resources> resourcesProvider) {
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public LocaleProvider get() {
    // Each call creates a new LocaleProvider through the companion.
    return providesLocaleProvider(resourcesProvider.get());
  }

  /**
   * A null from the companion method raises NullPointerException.
   */
  public static LocaleProvider providesLocaleProvider(Resources resources) {
    return Preconditions.checkNotNullFromProvides(MobilityModule.Companion.providesLocaleProvider(resources));
  }
}
