/*
 * Supplies the RxJava io Scheduler from BaseFlavorModule.Common through one shared, stateless
 * factory whose get() forwards to the module and throws on a null result.
 */
package com.meltarel.flavor.injection;

import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class BaseFlavorModule_Common_ProvideSchedulerIoFactory implements Provider<Scheduler> {
  @Override
  public Scheduler get() {
    return provideSchedulerIo();
  }

  public static BaseFlavorModule_Common_ProvideSchedulerIoFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Scheduler provideSchedulerIo() {
    // Each call invokes the module method again; nothing is cached here.
    return Preconditions.checkNotNullFromProvides(BaseFlavorModule.Common.INSTANCE.provideSchedulerIo());
  }

  private static final class InstanceHolder {
    private static final BaseFlavorModule_Common_ProvideSchedulerIoFactory INSTANCE = new BaseFlavorModule_Common_ProvideSchedulerIoFactory();
  }
}
