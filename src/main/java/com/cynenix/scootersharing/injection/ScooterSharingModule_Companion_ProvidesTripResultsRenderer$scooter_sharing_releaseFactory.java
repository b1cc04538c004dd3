/*
 * Supplies a TripResultsRenderer built from the Application. On each get the application provider
 * is read and its value passed to the static method, which delegates to the module companion and
 * throws if it returns null. The factory keeps only the provider, not the renderer, so reuse of
 * one renderer is decided by scoping elsewhere.
 */
package com.cynenix.scootersharing.injection;

import android.app.Application;

import com.cynenix.sharingmsp.renderer.TripResultsRenderer;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ScooterSharingModule_Companion_ProvidesTripResultsRenderer$scooter_sharing_releaseFactory implements Provider<TripResultsRenderer> {
  private final Provider<Application> applicationProvider;

  /**
   * Private; instances come only from create with an application provider.
   */
  private ScooterSharingModule_Companion_ProvidesTripResultsRenderer$scooter_sharing_releaseFactory(
      Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public TripResultsRenderer get() {
    return providesTripResultsRenderer$scooter_sharing_release(applicationProvider.get());
  }

  public static ScooterSharingModule_Companion_ProvidesTripResultsRenderer$scooter_sharing_releaseFactory create(
      Provider<Application> applicationProvider) {
    return new ScooterSharingModule_Companion_ProvidesTripResultsRenderer$scooter_sharing_releaseFactory(applicationProvider);
  }

  /**
   * Usable without a provider when the Application is already held; the module's result must be
   * non-null.
   */
  public static TripResultsRenderer providesTripResultsRenderer$scooter_sharing_release(
      Application application) {
    return Preconditions.checkNotNullFromProvides(ScooterSharingModule.Companion.providesTripResultsRenderer$scooter_sharing_release(application));
  }
}
