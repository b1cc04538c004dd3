/*
 * Builds a Clock through BaseFlavorModule.Common by first pulling a CoroutineScope from the
 * injected provider and passing it in; the result is null-checked before it is returned.
 */
package com.meltarel.flavor.injection;

import com.cynenix.clock.Clock;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class BaseFlavorModule_Common_ProvideClockFactory implements Provider<Clock> {
  private final Provider<CoroutineScope> applicationScopeProvider;

  public BaseFlavorModule_Common_ProvideClockFactory(
      Provider<CoroutineScope> applicationScopeProvider) {
    this.applicationScopeProvider = applicationScopeProvider;
  }

  @Override
  public Clock get() {
    // The scope is fetched again on every get(), so the scoping of the scope provider decides
    // whether successive clocks receive the same scope.
    return provideClock(applicationScopeProvider.get());
  }

  public static BaseFlavorModule_Common_ProvideClockFactory create(
      Provider<CoroutineScope> applicationScopeProvider) {
    return new BaseFlavorModule_Common_ProvideClockFactory(applicationScopeProvider);
  }

  public static Clock provideClock(CoroutineScope applicationScope) {
    return Preconditions.checkNotNullFromProvides(BaseFlavorModule.Common.INSTANCE.provideClock(applicationScope));
  }
}
