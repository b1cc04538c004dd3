/*
 * Builds a BookingInteractor from a ScooterSharingService and an Application. Each call to get
 * asks both stored providers for a value, service first, then passes them to the static method,
 * which calls the module companion and throws if it returns null. The factory caches nothing
 * itself, so whether repeated calls yield the same interactor depends on the providers and scoping
 * wrapped around it.
 */
package com.cynenix.scootersharing.injection;

import android.app.Application;

import com.cynenix.scootersharing.io.ScooterSharingService;
import com.cynenix.scootersharing.io.interactor.BookingInteractor;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ScooterSharingModule_Companion_ProvideBookingInteractor$scooter_sharing_releaseFactory implements Provider<BookingInteractor> {
  private final Provider<ScooterSharingService> serviceProvider;

  private final Provider<Application> applicationProvider;

  /**
   * Private so that instances are only made through create, which takes both providers in the same
   * order.
   */
  private ScooterSharingModule_Companion_ProvideBookingInteractor$scooter_sharing_releaseFactory(
      Provider<ScooterSharingService> serviceProvider, Provider<Application> applicationProvider) {
    this.serviceProvider = serviceProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public BookingInteractor get() {
    // The providers are invoked on every get, so a provider that throws makes get throw before the
    // module method runs.
    return provideBookingInteractor$scooter_sharing_release(serviceProvider.get(), applicationProvider.get());
  }

  public static ScooterSharingModule_Companion_ProvideBookingInteractor$scooter_sharing_releaseFactory create(
      Provider<ScooterSharingService> serviceProvider, Provider<Application> applicationProvider) {
    return new ScooterSharingModule_Companion_ProvideBookingInteractor$scooter_sharing_releaseFactory(serviceProvider, applicationProvider);
  }

  /**
   * Callable directly when both arguments are already at hand, skipping the providers; a null from
   * the module becomes an exception here.
   */
  public static BookingInteractor provideBookingInteractor$scooter_sharing_release(
      ScooterSharingService service, Application application) {
    return Preconditions.checkNotNullFromProvides(ScooterSharingModule.Companion.provideBookingInteractor$scooter_sharing_release(service, application));
  }
}
