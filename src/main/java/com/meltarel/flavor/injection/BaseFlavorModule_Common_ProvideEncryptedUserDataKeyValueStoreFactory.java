/*
 * Yields the KeyValueStore returned by BaseFlavorModule.Common's
 * provideEncryptedUserDataKeyValueStore, built from the Application supplied by the injected
 * provider; a null result is rejected.
 */
package com.meltarel.flavor.injection;

import android.app.Application;

import com.cynenix.keyvaluestore.KeyValueStore;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BaseFlavorModule_Common_ProvideEncryptedUserDataKeyValueStoreFactory implements Provider<KeyValueStore> {
  /**
   * Held as a Provider, so the Application is looked up only when a store is requested.
   */
  private final Provider<Application> applicationProvider;

  public BaseFlavorModule_Common_ProvideEncryptedUserDataKeyValueStoreFactory(
      Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public KeyValueStore get() {
    return provideEncryptedUserDataKeyValueStore(applicationProvider.get());
  }

  public static BaseFlavorModule_Common_ProvideEncryptedUserDataKeyValueStoreFactory create(
      Provider<Application> applicationProvider) {
    // create() makes a new factory on each call, unlike the dependency-free factories that share
    // one holder instance.
    return new BaseFlavorModule_Common_ProvideEncryptedUserDataKeyValueStoreFactory(applicationProvider);
  }

  public static KeyValueStore provideEncryptedUserDataKeyValueStore(Application application) {
    return Preconditions.checkNotNullFromProvides(BaseFlavorModule.Common.INSTANCE.provideEncryptedUserDataKeyValueStore(application));
  }
}
