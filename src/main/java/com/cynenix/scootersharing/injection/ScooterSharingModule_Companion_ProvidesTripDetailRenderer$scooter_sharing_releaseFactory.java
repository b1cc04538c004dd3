/*
 * Supplies a TripDetailRenderer built from the Application. Each get asks the single provider for
 * the application and hands it to the static method, which calls the module companion and throws
 * on a null result. No renderer is cached, so each get yields whatever the module returns for that
 * call.
 */
package com.cynenix.scootersharing.injection;

import android.app.Application;

import com.cynenix.sharingmsp.renderer.TripDetailRenderer;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ScooterSharingModule_Companion_ProvidesTripDetailRenderer$scooter_sharing_releaseFactory implements Provider<TripDetailRenderer> {
  private final Provider<Application> applicationProvider;

  /**
   * Private; create is the only way to make an instance around an application provider.
   */
  private ScooterSharingModule_Companion_ProvidesTripDetailRenderer$scooter_sharing_releaseFactory(
      Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public TripDetailRenderer get() {
    return providesTripDetailRenderer$scooter_sharing_release(applicationProvider.get());
  }

  public static ScooterSharingModule_Companion_ProvidesTripDetailRenderer$scooter_sharing_releaseFactory create(
      Provider<Application> applicationProvider) {
    return new ScooterSharingModule_Companion_ProvidesTripDetailRenderer$scooter_sharing_releaseFactory(applicationProvider);
  }

  /**
   * Direct route when the Application is already at hand; a null from the module turns into an
   * exception.
   */
  public static TripDetailRenderer providesTripDetailRenderer$scooter_sharing_release(
      Application application) {
    return Preconditions.checkNotNullFromProvides(ScooterSharingModule.Companion.providesTripDetailRenderer$scooter_sharing_release(application));
  }
}
