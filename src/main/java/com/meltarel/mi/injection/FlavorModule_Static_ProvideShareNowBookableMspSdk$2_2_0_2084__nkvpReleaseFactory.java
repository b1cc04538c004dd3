/*
 * Produces a Bookable from the Application, a Clock and a deferred MspConfigurationProvider by
 * calling FlavorModule.Static's shared instance. On each get() the Application and the Clock are
 * fetched right away, while the configuration provider is wrapped by DoubleCheck.lazy and only
 * consulted if the module asks the Lazy for its value.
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

public final class FlavorModule_Static_ProvideShareNowBookableMspSdk$2_2_0_2084__nkvpReleaseFactory implements Provider {
  private final Provider<Application> applicationProvider;

  private final Provider<MspConfigurationProvider> mspConfigurationProvider;

  private final Provider<Clock> clockProvider;

  public FlavorModule_Static_ProvideShareNowBookableMspSdk$2_2_0_2084__nkvpReleaseFactory(
      Provider<Application> applicationProvider,
      Provider<MspConfigurationProvider> mspConfigurationProvider, Provider<Clock> clockProvider) {
    this.applicationProvider = applicationProvider;
    this.mspConfigurationProvider = mspConfigurationProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public Bookable get() {
    return provideShareNowBookableMspSdk$2_2_0_2084__nkvpRelease(applicationProvider.get(),
        DoubleCheck.lazy(mspConfigurationProvider), clockProvider.get());
  }

  /**
   * Accepts any Lazy, so a caller can pass one that is already resolved; the module's result is
   * checked, and a null raises an exception.
   */
  public static Bookable provideShareNowBookableMspSdk$2_2_0_2084__nkvpRelease(Application application,
      Lazy<MspConfigurationProvider> mspConfigurationProviderLazy, Clock clock) {
    return Preconditions.checkNotNullFromProvides(FlavorModule.Static.INSTANCE.provideShareNowBookableMspSdk$2_2_0_2084__nkvpRelease(application, mspConfigurationProviderLazy, clock));
  }
}
