/*
 * Yields the KeyValueStore returned by BaseFlavorModule.Common's provideKeyValueStoreDebugHeader
 * for the Application drawn from the injected provider, throwing instead of returning null.
 */
package com.meltarel.flavor.injection;

import android.app.Application;

import com.cynenix.keyvaluestore.KeyValueStore;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BaseFlavorModule_Common_ProvideKeyValueStoreDebugHeaderFactory implements Provider<KeyValueStore> {
  /**
   * This is the only dependency, and it is read once per get() call.
   */
  private final Provider<Application> applicationProvider;

  public BaseFlavorModule_Common_ProvideKeyValueStoreDebugHeaderFactory(
      Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public KeyValueStore get() {
    return provideKeyValueStoreDebugHeader(applicationProvider.get());
  }

  public static BaseFlavorModule_Common_ProvideKeyValueStoreDebugHeaderFactory create(
      Provider<Application> applicationProvider) {
    return new BaseFlavorModule_Common_ProvideKeyValueStoreDebugHeaderFactory(applicationProvider);
  }

  public static KeyValueStore provideKeyValueStoreDebugHeader(Application application) {
    // The static form lets a caller that already holds an Application obtain the store without a
    // factory instance.
    return Preconditions.checkNotNullFromProvides(BaseFlavorModule.Common.INSTANCE.provideKeyValueStoreDebugHeader(application));
  }
}
