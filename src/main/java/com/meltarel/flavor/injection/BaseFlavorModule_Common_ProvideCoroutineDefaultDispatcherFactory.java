/*
 * Supplies the default CoroutineDispatcher from BaseFlavorModule.Common as a stateless Provider,
 * null-checking the module's return value on every call.
 */
package com.meltarel.flavor.injection;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class BaseFlavorModule_Common_ProvideCoroutineDefaultDispatcherFactory implements Provider<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return provideCoroutineDefaultDispatcher();
  }

  public static BaseFlavorModule_Common_ProvideCoroutineDefaultDispatcherFactory create() {
    // Returns the same instance on every call, since the factory holds no state.
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineDispatcher provideCoroutineDefaultDispatcher() {
    // Nothing is cached here; each call invokes the module method again.
    return Preconditions.checkNotNullFromProvides(BaseFlavorModule.Common.INSTANCE.provideCoroutineDefaultDispatcher());
  }

  private static final class InstanceHolder {
    private static final BaseFlavorModule_Common_ProvideCoroutineDefaultDispatcherFactory INSTANCE = new BaseFlavorModule_Common_ProvideCoroutineDefaultDispatcherFactory();
  }
}
