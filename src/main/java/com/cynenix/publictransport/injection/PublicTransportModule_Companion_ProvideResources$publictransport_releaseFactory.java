/*
 * Obtains Android Resources from the Application supplied by its provider, through
 * PublicTransportModule.Companion. Resources is also a dependency of the trip-details summary use
 * case factory.
 */
package com.cynenix.publictransport.injection;

import android.app.Application;
import android.content.res.Resources;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PublicTransportModule_Companion_ProvideResources$publictransport_releaseFactory implements Provider<Resources> {
  private final Provider<Application> applicationProvider;

  public PublicTransportModule_Companion_ProvideResources$publictransport_releaseFactory(
      Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Resources get() {
    return provideResources$publictransport_release(applicationProvider.get());
  }

  public static Resources provideResources$publictransport_release(Application application) {
    // Fails with a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(PublicTransportModule.Companion.provideResources$publictransport_release(application));
  }
}
