/*
 * Provides StatusChanges from BaseFlavorModule.Common's provideStatusChanges, passing in the
 * Application fetched from the injected provider when get() runs and rejecting a null result.
 */
package com.meltarel.flavor.injection;

import android.app.Application;

import com.cynenix.mapabstraction.StatusChanges;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BaseFlavorModule_Common_ProvideStatusChangesFactory implements Provider<StatusChanges> {
  private final Provider<Application> applicationProvider;

  public BaseFlavorModule_Common_ProvideStatusChangesFactory(
      Provider<Application> applicationProvider) {
    // Only the provider is kept; the Application is resolved later, on each call.
    this.applicationProvider = applicationProvider;
  }

  @Override
  public StatusChanges get() {
    return provideStatusChanges(applicationProvider.get());
  }

  public static BaseFlavorModule_Common_ProvideStatusChangesFactory create(
      Provider<Application> applicationProvider) {
    return new BaseFlavorModule_Common_ProvideStatusChangesFactory(applicationProvider);
  }

  public static StatusChanges provideStatusChanges(Application application) {
    // If the module returns null, this line throws instead of letting a null be injected.
    return Preconditions.checkNotNullFromProvides(BaseFlavorModule.Common.INSTANCE.provideStatusChanges(application));
  }
}
