/*
 * Obtains the KeyValueStore that BaseFlavorModule.Common's provideKeyValueStoreInstallationId
 * builds from an Application and an RxJava Scheduler. get() resolves both providers and passes
 * them through the static method, which throws on a null store.
 */
package com.meltarel.flavor.injection;

import android.app.Application;

import com.cynenix.keyvaluestore.KeyValueStore;

import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class BaseFlavorModule_Common_ProvideKeyValueStoreInstallationIdFactory implements Provider<KeyValueStore> {
  private final Provider<Application> applicationProvider;

  /**
   * This provider supplies the Scheduler argument and is not resolved until get() runs.
   */
  private final Provider<Scheduler> ioSchedulerProvider;

  public BaseFlavorModule_Common_ProvideKeyValueStoreInstallationIdFactory(
      Provider<Application> applicationProvider, Provider<Scheduler> ioSchedulerProvider) {
    this.applicationProvider = applicationProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
  }

  @Override
  public KeyValueStore get() {
    // The Application is resolved before the Scheduler, because Java evaluates arguments left to
    // right.
    return provideKeyValueStoreInstallationId(applicationProvider.get(), ioSchedulerProvider.get());
  }

  public static BaseFlavorModule_Common_ProvideKeyValueStoreInstallationIdFactory create(
      Provider<Application> applicationProvider, Provider<Scheduler> ioSchedulerProvider) {
    return new BaseFlavorModule_Common_ProvideKeyValueStoreInstallationIdFactory(applicationProvider, ioSchedulerProvider);
  }

  public static KeyValueStore provideKeyValueStoreInstallationId(Application application,
      Scheduler ioScheduler) {
    return Preconditions.checkNotNullFromProvides(BaseFlavorModule.Common.INSTANCE.provideKeyValueStoreInstallationId(application, ioScheduler));
  }
}
