/*
 * Obtains a com.cynenix ConnectivityManager from FlavorModule.Static, passing in the Application
 * that the provider yields at each get().
 */
package com.meltarel.mi.injection;

import android.app.Application;

import com.cynenix.connectivity.ConnectivityManager;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FlavorModule_Static_ProvideConnectivityManagerFactory implements Provider {
  private final Provider<Application> applicationProvider;

  public FlavorModule_Static_ProvideConnectivityManagerFactory(
      Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ConnectivityManager get() {
    return provideConnectivityManager(applicationProvider.get());
  }

  /**
   * Can be called without a factory instance when an Application is already at hand; a null from
   * the module raises an exception instead of being returned.
   */
  public static ConnectivityManager provideConnectivityManager(Application application) {
    return Preconditions.checkNotNullFromProvides(FlavorModule.Static.INSTANCE.provideConnectivityManager(application));
  }
}
