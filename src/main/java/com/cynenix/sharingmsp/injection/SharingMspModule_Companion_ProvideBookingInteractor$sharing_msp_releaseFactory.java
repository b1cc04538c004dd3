/*
 * Supplies a SharingMspRepository built from a SharingMspService and the Application. get pulls
 * both dependencies from their providers, then calls the static method, which delegates to
 * SharingMspModule.Companion and rejects a null result.
 */
package com.cynenix.sharingmsp.injection;

import android.app.Application;

import com.cynenix.sharingmsp.io.SharingMspRepository;
import com.cynenix.sharingmsp.io.SharingMspService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharingMspModule_Companion_ProvideBookingInteractor$sharing_msp_releaseFactory implements Provider {
  private final Provider<SharingMspService> serviceProvider;

  private final Provider<Application> applicationProvider;

  public SharingMspModule_Companion_ProvideBookingInteractor$sharing_msp_releaseFactory(Provider<SharingMspService> serviceProvider, Provider<Application> applicationProvider) {
    this.serviceProvider = serviceProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SharingMspRepository get() {
    return provideBookingInteractor$sharing_msp_release(serviceProvider.get(), applicationProvider.get());
  }

  public static SharingMspRepository provideBookingInteractor$sharing_msp_release(
      SharingMspService service, Application application) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // callers never receive a null repository.
    return Preconditions.checkNotNullFromProvides(SharingMspModule.Companion.provideBookingInteractor$sharing_msp_release(service, application));
  }
}
