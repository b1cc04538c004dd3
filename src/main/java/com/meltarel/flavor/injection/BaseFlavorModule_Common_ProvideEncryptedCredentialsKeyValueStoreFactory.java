/*
 * Produces the KeyValueStore from BaseFlavorModule.Common's
 * provideEncryptedCredentialsKeyValueStore, feeding it the Application taken from the injected
 * provider and rejecting a null store.
 */
package com.meltarel.flavor.injection;

import android.app.Application;

import com.cynenix.keyvaluestore.KeyValueStore;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BaseFlavorModule_Common_ProvideEncryptedCredentialsKeyValueStoreFactory implements Provider<KeyValueStore> {
  /**
   * The Application is requested only when get() runs, not when the factory is constructed.
   */
  private final Provider<Application> applicationProvider;

  public BaseFlavorModule_Common_ProvideEncryptedCredentialsKeyValueStoreFactory(
      Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public KeyValueStore get() {
    // Each call goes back to the module; this factory keeps no store of its own.
    return provideEncryptedCredentialsKeyValueStore(applicationProvider.get());
  }

  public static BaseFlavorModule_Common_ProvideEncryptedCredentialsKeyValueStoreFactory create(
      Provider<Application> applicationProvider) {
    return new BaseFlavorModule_Common_ProvideEncryptedCredentialsKeyValueStoreFactory(applicationProvider);
  }

  public static KeyValueStore provideEncryptedCredentialsKeyValueStore(Application application) {
    // A null store from the module raises an exception here.
    return Preconditions.checkNotNullFromProvides(BaseFlavorModule.Common.INSTANCE.provideEncryptedCredentialsKeyValueStore(application));
  }
}
