/*
 * Returns a Bookable that FlavorModule.Static's shared instance builds from the Application, a
 * Clock and a lazily resolved MspConfigurationProvider. Each get() reads the Application provider,
 * then wraps the configuration provider in a Lazy, then reads the Clock provider, in that order,
 * and forwards all three.
 */
package com.meltarel.mi.injection;

import android.app.Application;

import com.cynenix.clock.Clock;
import com.cynenix.msp.book.Bookable;
import com.cynenix.msp.configuration.MspConfigurationProvider;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FlavorModule_Static_ProvideTierBookableMspSdk$2_2_0_2084__nkvpReleaseFactory implements Provider {
  private final Provider<Application> applicationProvider;

  private final Provider<MspConfigurationProvider> mspConfigurationProvider;

  private final Provider<Clock> clockProvider;

  public FlavorModule_Static_ProvideTierBookableMspSdk$2_2_0_2084__nkvpReleaseFactory(
      Provider<Application> applicationProvider,
      Provider<MspConfigurationProvider> mspConfigurationProvider, Provider<Clock> clockProvider) {
    this.applicationProvider = applicationProvider;
    this.mspConfigurationProvider = mspConfigurationProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public Bookable get() {
    // The Lazy caches the first value it resolves, but a fresh Lazy is built on each call, so
    // separate Bookables do not share that cache.
    return provideTierBookableMspSdk$2_2_0_2084__nkvpRelease(applicationProvider.get(),
        DoubleCheck.lazy(mspConfigurationProvider), clockProvider.get());
  }

  public static Bookable provideTierBookableMspSdk$2_2_0_2084__nkvpRelease(Application application,
      Lazy<MspConfigurationProvider> mspConfigurationProviderLazy, Clock clock) {
    return Preconditions.checkNotNullFromProvides(FlavorModule.Static.INSTANCE.provideTierBookableMspSdk$2_2_0_2084__nkvpRelease(application, mspConfigurationProviderLazy, clock));
  }
}
