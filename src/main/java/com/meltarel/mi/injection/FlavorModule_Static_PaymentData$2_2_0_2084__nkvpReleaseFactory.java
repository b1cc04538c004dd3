/*
 * Builds an AccountNavigationItem from the Application by calling
 * FlavorModule.Static.INSTANCE.paymentData$2_2_0_2084__nkvpRelease. get() fetches the Application
 * from its provider on each call and passes it to the static method, which rejects a null result
 * with an exception.
 */
package com.meltarel.mi.injection;

import android.app.Application;

import com.meltarel.account.ui.account.AccountNavigationItem;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FlavorModule_Static_PaymentData$2_2_0_2084__nkvpReleaseFactory implements Provider {
  private final Provider<Application> applicationProvider;

  public FlavorModule_Static_PaymentData$2_2_0_2084__nkvpReleaseFactory(
      Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AccountNavigationItem get() {
    return paymentData$2_2_0_2084__nkvpRelease(applicationProvider.get());
  }

  public static AccountNavigationItem paymentData$2_2_0_2084__nkvpRelease(Application application) {
    return Preconditions.checkNotNullFromProvides(FlavorModule.Static.INSTANCE.paymentData$2_2_0_2084__nkvpRelease(application));
  }
}
