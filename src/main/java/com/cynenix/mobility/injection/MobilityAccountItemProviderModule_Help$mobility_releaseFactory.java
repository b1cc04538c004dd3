/*
 * Builds the help AccountNavigationItem by taking an Application from its provider and passing it
 * to the module singleton's help method, which must not return null.
 */
package com.cynenix.mobility.injection;

import android.app.Application;

import com.meltarel.account.ui.account.AccountNavigationItem;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MobilityAccountItemProviderModule_Help$mobility_releaseFactory implements Provider<AccountNavigationItem> {
  /**
   * Read again on every get call, so the Application is never held by the factory itself.
   */
  private final Provider<Application> applicationProvider;

  public MobilityAccountItemProviderModule_Help$mobility_releaseFactory(
      Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AccountNavigationItem get() {
    // No caching here: each call asks the module for a new item.
    return help$mobility_release(applicationProvider.get());
  }

  /**
   * Static path that needs no factory instance; a null from the module method raises
   * NullPointerException.
   */
  public static AccountNavigationItem help$mobility_release(Application application) {
    return Preconditions.checkNotNullFromProvides(MobilityAccountItemProviderModule.INSTANCE.help$mobility_release(application));
  }
}
