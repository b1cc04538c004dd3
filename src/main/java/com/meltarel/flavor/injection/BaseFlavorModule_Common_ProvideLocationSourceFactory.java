/*
 * Provides the LocationSource from BaseFlavorModule.Common's provideLocationSource, which takes
 * the Application read from the injected provider; a null source is rejected with an exception.
 */
package com.meltarel.flavor.injection;

import android.app.Application;

import com.cynenix.mapabstraction.LocationSource;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BaseFlavorModule_Common_ProvideLocationSourceFactory implements Provider<LocationSource> {
  private final Provider<Application> applicationProvider;

  public BaseFlavorModule_Common_ProvideLocationSourceFactory(
      Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public LocationSource get() {
    // No LocationSource is kept; every get() asks the module again.
    return provideLocationSource(applicationProvider.get());
  }

  public static BaseFlavorModule_Common_ProvideLocationSourceFactory create(
      Provider<Application> applicationProvider) {
    // Each call creates a new factory bound to the given provider.
    return new BaseFlavorModule_Common_ProvideLocationSourceFactory(applicationProvider);
  }

  public static LocationSource provideLocationSource(Application application) {
    return Preconditions.checkNotNullFromProvides(BaseFlavorModule.Common.INSTANCE.provideLocationSource(application));
  }
}
