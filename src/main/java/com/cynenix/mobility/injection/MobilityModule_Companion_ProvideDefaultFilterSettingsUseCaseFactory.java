/*
 * Produces a DefaultFilterSettingsUseCase by handing a CategoryFactory, taken from its provider on
 * each get call, to the MobilityModule companion, and rejecting a null result.
 */
package com.cynenix.mobility.injection;

import com.meltarel.filter.usecase.DefaultFilterSettingsUseCase;
import com.cynenix.mobility.config.CategoryFactory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MobilityModule_Companion_ProvideDefaultFilterSettingsUseCaseFactory implements Provider<DefaultFilterSettingsUseCase> {
  /**
   * The only dependency, resolved again every time get runs.
   */
  private final Provider<CategoryFactory> categoryFactoryProvider;

  public MobilityModule_Companion_ProvideDefaultFilterSettingsUseCaseFactory(
      Provider<CategoryFactory> categoryFactoryProvider) {
    this.categoryFactoryProvider = categoryFactoryProvider;
  }

  @Override
  public DefaultFilterSettingsUseCase get() {
    // Reaches the companion on every call, so the use case is not reused by this class.
    return provideDefaultFilterSettingsUseCase(categoryFactoryProvider.get());
  }

  /**
   * Callable without a factory instance; a null from the companion method raises
   * NullPointerException.
   */
  public static DefaultFilterSettingsUseCase provideDefaultFilterSettingsUseCase(
      CategoryFactory categoryFactory) {
    return Preconditions.checkNotNullFromProvides(MobilityModule.Companion.provideDefaultFilterSettingsUseCase(categoryFactory));
  }
}
