/*
 * Supplies the KeyValueStore produced by BaseFlavorModule.Common's provideKeyValueStoreOtpLogin,
 * combining an Application and an RxJava Scheduler obtained from two injected providers on each
 * get(). A null return from the module is turned into an exception.
 */
package com.meltarel.flavor.injection;

import android.app.Application;

import com.cynenix.keyvaluestore.KeyValueStore;

import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class BaseFlavorModule_Common_ProvideKeyValueStoreOtpLoginFactory implements Provider<KeyValueStore> {
  private final Provider<Application> applicationProvider;

  private final Provider<Scheduler> ioSchedulerProvider;

  /**
   * Only the providers are stored; nothing is resolved at construction, so building the factory
   * needs neither an Application nor a Scheduler to exist yet.
   */
  public BaseFlavorModule_Common_ProvideKeyValueStoreOtpLoginFactory(
      Provider<Application> applicationProvider, Provider<Scheduler> ioSchedulerProvider) {
    this.applicationProvider = applicationProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
  }

  @Override
  public KeyValueStore get() {
    return provideKeyValueStoreOtpLogin(applicationProvider.get(), ioSchedulerProvider.get());
  }

  public static BaseFlavorModule_Common_ProvideKeyValueStoreOtpLoginFactory create(
      Provider<Application> applicationProvider, Provider<Scheduler> ioSchedulerProvider) {
    return new BaseFlavorModule_Common_ProvideKeyValueStoreOtpLoginFactory(applicationProvider, ioSchedulerProvider);
  }

  public static KeyValueStore provideKeyValueStoreOtpLogin(Application application,
      Scheduler ioScheduler) {
    return Preconditions.checkNotNullFromProvides(BaseFlavorModule.Common.INSTANCE.provideKeyValueStoreOtpLogin(application, ioScheduler));
  }
}
