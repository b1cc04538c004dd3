/*
 * Builds the MspFirebaseConfiguration from the Application through FlavorModule.Static's shared
 * instance.
 */
package com.meltarel.mi.injection;

import android.app.Application;

import com.cynenix.msp.injection.MspFirebaseConfiguration;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FlavorModule_Static_ProvideMspFirebaseConfigurationFactory implements Provider {
  private final Provider<Application> applicationProvider;

  public FlavorModule_Static_ProvideMspFirebaseConfigurationFactory(
      Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  /**
   * Takes a fresh Application from the provider on each call and forwards it; nothing is kept
   * between calls.
   */
  @Override
  public MspFirebaseConfiguration get() {
    return provideMspFirebaseConfiguration(applicationProvider.get());
  }

  /**
   * Throws if the module returns null, so callers using either path never receive null.
   */
  public static MspFirebaseConfiguration provideMspFirebaseConfiguration(Application application) {
    return Preconditions.checkNotNullFromProvides(FlavorModule.Static.INSTANCE.provideMspFirebaseConfiguration(application));
  }
}
