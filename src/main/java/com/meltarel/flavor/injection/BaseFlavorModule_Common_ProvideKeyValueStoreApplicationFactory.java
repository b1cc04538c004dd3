/*
 * Builds a KeyValueStore via BaseFlavorModule.Common's provideKeyValueStoreApplication from two
 * inputs: the Application and an RxJava Scheduler, each drawn from its own provider when get()
 * runs. The module's result is null-checked before it is returned.
 */
package com.meltarel.flavor.injection;

import android.app.Application;

import com.cynenix.keyvaluestore.KeyValueStore;

import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class BaseFlavorModule_Common_ProvideKeyValueStoreApplicationFactory implements Provider<KeyValueStore> {
  private final Provider<Application> applicationProvider;

  /**
   * The factory passes on whatever Scheduler this provider yields; nothing here checks which
   * scheduler it is.
   */
  private final Provider<Scheduler> ioSchedulerProvider;

  public BaseFlavorModule_Common_ProvideKeyValueStoreApplicationFactory(
      Provider<Application> applicationProvider, Provider<Scheduler> ioSchedulerProvider) {
    this.applicationProvider = applicationProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
  }

  @Override
  public KeyValueStore get() {
    // The application comes first and the scheduler second, matching the static method's parameter
    // order.
    return provideKeyValueStoreApplication(applicationProvider.get(), ioSchedulerProvider.get());
  }

  public static BaseFlavorModule_Common_ProvideKeyValueStoreApplicationFactory create(
      Provider<Application> applicationProvider, Provider<Scheduler> ioSchedulerProvider) {
    return new BaseFlavorModule_Common_ProvideKeyValueStoreApplicationFactory(applicationProvider, ioSchedulerProvider);
  }

  public static KeyValueStore provideKeyValueStoreApplication(Application application,
      Scheduler ioScheduler) {
    return Preconditions.checkNotNullFromProvides(BaseFlavorModule.Common.INSTANCE.provideKeyValueStoreApplication(application, ioScheduler));
  }
}
