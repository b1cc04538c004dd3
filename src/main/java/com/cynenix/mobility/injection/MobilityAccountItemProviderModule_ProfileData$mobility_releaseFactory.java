/*
 * Builds the profile-data AccountNavigationItem by taking an Application from its provider and
 * passing it to the module singleton's profileData method, which must not return null.
 */
package com.cynenix.mobility.injection;

import android.app.Application;

import com.meltarel.account.ui.account.AccountNavigationItem;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MobilityAccountItemProviderModule_ProfileData$mobility_releaseFactory implements Provider<AccountNavigationItem> {
  /**
   * Looked up on every get call; the factory keeps only the provider.
   */
  private final Provider<Application> applicationProvider;

  public MobilityAccountItemProviderModule_ProfileData$mobility_releaseFactory(
      Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AccountNavigationItem get() {
    // Delegates to the static method below, so both paths share the null check.
    return profileData$mobility_release(applicationProvider.get());
  }

  /**
   * Callable without a factory instance; a null from the module method raises
   * NullPointerException.
   */
  public static AccountNavigationItem profileData$mobility_release(Application application) {
    return Preconditions.checkNotNullFromProvides(MobilityAccountItemProviderModule.INSTANCE.profileData$mobility_release(application));
  }
}
