/*
 * Builds the subscriptions AccountNavigationItem by taking an Application from its provider and
 * passing it to the module singleton's subscriptions method, which must not return null.
 */
package com.cynenix.mobility.injection;

import android.app.Application;

import com.meltarel.account.ui.account.AccountNavigationItem;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MobilityAccountItemProviderModule_Subscriptions$mobility_releaseFactory implements Provider<AccountNavigationItem> {
  /**
   * Resolved again each time get runs, never cached here.
   */
  private final Provider<Application> applicationProvider;

  public MobilityAccountItemProviderModule_Subscriptions$mobility_releaseFactory(
      Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AccountNavigationItem get() {
    // Each call produces the item anew through the static method, which shares its null check.
    return subscriptions$mobility_release(applicationProvider.get());
  }

  /**
   * Needs no factory instance; a null from the module raises NullPointerException.
   */
  public static AccountNavigationItem subscriptions$mobility_release(Application application) {
    return Preconditions.checkNotNullFromProvides(MobilityAccountItemProviderModule.INSTANCE.subscriptions$mobility_release(application));
  }
}
