/*
 * Supplies the IO CoroutineDispatcher from BaseFlavorModule.Common; the factory has no fields, so
 * create() hands out one shared instance and get() simply forwards to the null-checked module
 * call.
 */
package com.meltarel.flavor.injection;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class BaseFlavorModule_Common_ProvideIoDispatcherFactory implements Provider<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return provideIoDispatcher();
  }

  public static BaseFlavorModule_Common_ProvideIoDispatcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineDispatcher provideIoDispatcher() {
    // Throws if the module method returns null.
    return Preconditions.checkNotNullFromProvides(BaseFlavorModule.Common.INSTANCE.provideIoDispatcher());
  }

  private static final class InstanceHolder {
    private static final BaseFlavorModule_Common_ProvideIoDispatcherFactory INSTANCE = new BaseFlavorModule_Common_ProvideIoDispatcherFactory();
  }
}
