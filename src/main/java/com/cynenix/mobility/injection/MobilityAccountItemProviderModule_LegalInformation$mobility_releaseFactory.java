/*
 * Builds the legal-information AccountNavigationItem by taking an Application from its provider
 * and passing it to the module singleton's legalInformation method, which must not return null.
 */
package com.cynenix.mobility.injection;

import android.app.Application;

import com.meltarel.account.ui.account.AccountNavigationItem;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MobilityAccountItemProviderModule_LegalInformation$mobility_releaseFactory implements Provider<AccountNavigationItem> {
  /**
   * Resolved again on each get call rather than captured once.
   */
  private final Provider<Application> applicationProvider;

  public MobilityAccountItemProviderModule_LegalInformation$mobility_releaseFactory(
      Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AccountNavigationItem get() {
    // Each call reaches the module anew, so any reuse of the item has to come from how this
    // provider is wrapped.
    return legalInformation$mobility_release(applicationProvider.get());
  }

  /**
   * Usable without constructing the factory; a null from the module method raises
   * NullPointerException.
   */
  public static AccountNavigationItem legalInformation$mobility_release(Application application) {
    return Preconditions.checkNotNullFromProvides(MobilityAccountItemProviderModule.INSTANCE.legalInformation$mobility_release(application));
  }
}
