/*
 * Creates a Bookable from the Application, a lazily resolved MspConfigurationProvider and a Clock
 * via FlavorModule.Static's shared instance. get() reads the Application and Clock providers at
 * once but wraps the configuration provider in a Lazy, so that provider is only asked for a value
 * when the module calls get() on the Lazy.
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

public final class FlavorModule_Static_ProvideNextBikeBookableMspSdk$2_2_0_2084__nkvpReleaseFactory implements Provider {
  private final Provider<Application> applicationProvider;

  private final Provider<MspConfigurationProvider> mspConfigurationProvider;

  private final Provider<Clock> clockProvider;

  public FlavorModule_Static_ProvideNextBikeBookableMspSdk$2_2_0_2084__nkvpReleaseFactory(
      Provider<Application> applicationProvider,
      Provider<MspConfigurationProvider> mspConfigurationProvider, Provider<Clock> clockProvider) {
    this.applicationProvider = applicationProvider;
    this.mspConfigurationProvider = mspConfigurationProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public Bookable get() {
    // A new Lazy is made on each call, so the configuration provider is resolved at most once per
    // call of this method, not once overall.
    return provideNextBikeBookableMspSdk$2_2_0_2084__nkvpRelease(applicationProvider.get(),
        DoubleCheck.lazy(mspConfigurationProvider), clockProvider.get());
  }

  public static Bookable provideNextBikeBookableMspSdk$2_2_0_2084__nkvpRelease(Application application,
      Lazy<MspConfigurationProvider> mspConfigurationProviderLazy, Clock clock) {
    return Preconditions.checkNotNullFromProvides(FlavorModule.Static.INSTANCE.provideNextBikeBookableMspSdk$2_2_0_2084__nkvpRelease(application, mspConfigurationProviderLazy, clock));
  }
}
