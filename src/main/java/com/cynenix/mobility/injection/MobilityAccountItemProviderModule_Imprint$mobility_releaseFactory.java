/*
 * Builds the imprint AccountNavigationItem from two inputs, an Application and an
 * IzanamiInfoUseCase. Both come from their providers on every get call and are handed to the
 * module singleton, which must not return null.
 */
package com.cynenix.mobility.injection;

import android.app.Application;

import com.meltarel.account.ui.account.AccountNavigationItem;
import com.meltarel.account.usecase.IzanamiInfoUseCase;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MobilityAccountItemProviderModule_Imprint$mobility_releaseFactory implements Provider<AccountNavigationItem> {
  private final Provider<Application> applicationProvider;

  /**
   * The second dependency, resolved after the Application on each get call.
   */
  private final Provider<IzanamiInfoUseCase> izanamiInfoUseCaseProvider;

  public MobilityAccountItemProviderModule_Imprint$mobility_releaseFactory(
      Provider<Application> applicationProvider,
      Provider<IzanamiInfoUseCase> izanamiInfoUseCaseProvider) {
    this.applicationProvider = applicationProvider;
    this.izanamiInfoUseCaseProvider = izanamiInfoUseCaseProvider;
  }

  @Override
  public AccountNavigationItem get() {
    // The two providers are read in argument order, application first, and nothing is cached
    // between calls.
    return imprint$mobility_release(applicationProvider.get(), izanamiInfoUseCaseProvider.get());
  }

  /**
   * Static path that needs no factory instance; a null result from the module raises
   * NullPointerException.
   */
  public static AccountNavigationItem imprint$mobility_release(Application application,
      IzanamiInfoUseCase izanamiInfoUseCase) {
    return Preconditions.checkNotNullFromProvides(MobilityAccountItemProviderModule.INSTANCE.imprint$mobility_release(application, izanamiInfoUseCase));
  }
}
