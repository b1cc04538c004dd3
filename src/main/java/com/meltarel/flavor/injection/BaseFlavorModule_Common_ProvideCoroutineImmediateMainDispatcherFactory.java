/*
 * Supplies the CoroutineDispatcher that BaseFlavorModule.Common's
 * provideCoroutineImmediateMainDispatcher returns; get() and the static method both route to that
 * call and throw on a null result.
 */
package com.meltarel.flavor.injection;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class BaseFlavorModule_Common_ProvideCoroutineImmediateMainDispatcherFactory implements Provider<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return provideCoroutineImmediateMainDispatcher();
  }

  public static BaseFlavorModule_Common_ProvideCoroutineImmediateMainDispatcherFactory create() {
    // This is the shared holder instance; the factory has no per-caller state, so one instance
    // suffices.
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineDispatcher provideCoroutineImmediateMainDispatcher() {
    return Preconditions.checkNotNullFromProvides(BaseFlavorModule.Common.INSTANCE.provideCoroutineImmediateMainDispatcher());
  }

  private static final class InstanceHolder {
    private static final BaseFlavorModule_Common_ProvideCoroutineImmediateMainDispatcherFactory INSTANCE = new BaseFlavorModule_Common_ProvideCoroutineImmediateMainDispatcherFactory();
  }
}
