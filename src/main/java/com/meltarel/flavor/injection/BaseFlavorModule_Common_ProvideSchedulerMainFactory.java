/*
 * Supplies the main Scheduler from BaseFlavorModule.Common; get() and the static method share one
 * path that calls the module and rejects null.
 */
package com.meltarel.flavor.injection;

import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class BaseFlavorModule_Common_ProvideSchedulerMainFactory implements Provider<Scheduler> {
  @Override
  public Scheduler get() {
    return provideSchedulerMain();
  }

  public static BaseFlavorModule_Common_ProvideSchedulerMainFactory create() {
    // Always returns the holder's single instance, since the factory has no fields.
    return InstanceHolder.INSTANCE;
  }

  public static Scheduler provideSchedulerMain() {
    return Preconditions.checkNotNullFromProvides(BaseFlavorModule.Common.INSTANCE.provideSchedulerMain());
  }

  private static final class InstanceHolder {
    private static final BaseFlavorModule_Common_ProvideSchedulerMainFactory INSTANCE = new BaseFlavorModule_Common_ProvideSchedulerMainFactory();
  }
}
