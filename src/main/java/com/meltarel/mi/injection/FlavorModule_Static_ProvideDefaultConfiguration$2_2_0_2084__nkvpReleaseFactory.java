/*
 * Yields the default set of MspConfiguration values that FlavorModule.Static builds from the
 * Application and a Moshi instance.
 */
package com.meltarel.mi.injection;

import android.app.Application;

import com.cynenix.msp.configuration.MspConfiguration;
import com.squareup.moshi.Moshi;

import dagger.internal.Preconditions;

import java.util.Set;

import javax.inject.Provider;

public final class FlavorModule_Static_ProvideDefaultConfiguration$2_2_0_2084__nkvpReleaseFactory implements Provider {
  private final Provider<Application> applicationProvider;

  private final Provider<Moshi> moshiProvider;

  public FlavorModule_Static_ProvideDefaultConfiguration$2_2_0_2084__nkvpReleaseFactory(
      Provider<Application> applicationProvider, Provider<Moshi> moshiProvider) {
    this.applicationProvider = applicationProvider;
    this.moshiProvider = moshiProvider;
  }

  /**
   * Both providers are read on every call, the Application first and then Moshi, and their values
   * go straight to the static method; nothing is cached between calls.
   */
  @Override
  public Set<MspConfiguration> get() {
    return provideDefaultConfiguration$2_2_0_2084__nkvpRelease(applicationProvider.get(), moshiProvider.get());
  }

  /**
   * An empty set is returned as is; only a null from the module triggers the exception in
   * checkNotNullFromProvides.
   */
  public static Set<MspConfiguration> provideDefaultConfiguration$2_2_0_2084__nkvpRelease(Application application,
      Moshi moshi) {
    return Preconditions.checkNotNullFromProvides(FlavorModule.Static.INSTANCE.provideDefaultConfiguration$2_2_0_2084__nkvpRelease(application, moshi));
  }
}
