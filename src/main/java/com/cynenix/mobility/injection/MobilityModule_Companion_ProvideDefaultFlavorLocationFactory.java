/*
 * Produces a DefaultLocationProvider by passing an Application, fetched from its provider on each
 * get call, to the MobilityModule companion's provideDefaultFlavorLocation, with a null result
 * rejected.
 */
package com.cynenix.mobility.injection;

import android.app.Application;

import com.cynenix.location.DefaultLocationProvider;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MobilityModule_Companion_ProvideDefaultFlavorLocationFactory implements Provider<DefaultLocationProvider> {
  /**
   * Not cached; looked up again for each get.
   */
  private final Provider<Application> applicationProvider;

  public MobilityModule_Companion_ProvideDefaultFlavorLocationFactory(
      Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public DefaultLocationProvider get() {
    // Shares the static method's null check.
    return provideDefaultFlavorLocation(applicationProvider.get());
  }

  /**
   * Needs no factory instance; a null from the companion method raises NullPointerException.
   */
  public static DefaultLocationProvider provideDefaultFlavorLocation(Application application) {
    return Preconditions.checkNotNullFromProvides(MobilityModule.Companion.provideDefaultFlavorLocation(application));
  }
}
