/*
 * Hands out the KeyValueStore from BaseFlavorModule.Common's provideKeyValueStoreUser, which
 * receives the Application and an RxJava Scheduler fetched from the injected providers.
 */
package com.meltarel.flavor.injection;

import android.app.Application;

import com.cynenix.keyvaluestore.KeyValueStore;

import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class BaseFlavorModule_Common_ProvideKeyValueStoreUserFactory implements Provider<KeyValueStore> {
  private final Provider<Application> applicationProvider;

  private final Provider<Scheduler> ioSchedulerProvider;

  public BaseFlavorModule_Common_ProvideKeyValueStoreUserFactory(
      Provider<Application> applicationProvider, Provider<Scheduler> ioSchedulerProvider) {
    this.applicationProvider = applicationProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
  }

  @Override
  public KeyValueStore get() {
    // Both dependencies are fetched on every call; the factory caches neither them nor the store.
    return provideKeyValueStoreUser(applicationProvider.get(), ioSchedulerProvider.get());
  }

  public static BaseFlavorModule_Common_ProvideKeyValueStoreUserFactory create(
      Provider<Application> applicationProvider, Provider<Scheduler> ioSchedulerProvider) {
    // A new factory is made on each call, since it carries the two providers as state.
    return new BaseFlavorModule_Common_ProvideKeyValueStoreUserFactory(applicationProvider, ioSchedulerProvider);
  }

  public static KeyValueStore provideKeyValueStoreUser(Application application,
      Scheduler ioScheduler) {
    // checkNotNullFromProvides turns a null store from the module into an exception, so null never
    // reaches injection sites.
    return Preconditions.checkNotNullFromProvides(BaseFlavorModule.Common.INSTANCE.provideKeyValueStoreUser(application, ioScheduler));
  }
}
