/*
 * Exposes the application CoroutineScope from BaseFlavorModule.Common as a Provider; get() calls
 * the module each time and throws on a null result instead of returning it.
 */
package com.meltarel.flavor.injection;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class BaseFlavorModule_Common_ProvideApplicationScopeFactory implements Provider<CoroutineScope> {
  @Override
  public CoroutineScope get() {
    return provideApplicationScope();
  }

  public static BaseFlavorModule_Common_ProvideApplicationScopeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineScope provideApplicationScope() {
    return Preconditions.checkNotNullFromProvides(BaseFlavorModule.Common.INSTANCE.provideApplicationScope());
  }

  private static final class InstanceHolder {
    /**
     * The holder class is initialised on the first create() call, which gives a lazily built
     * singleton guarded by JVM class initialisation.
     */
    private static final BaseFlavorModule_Common_ProvideApplicationScopeFactory INSTANCE = new BaseFlavorModule_Common_ProvideApplicationScopeFactory();
  }
}
