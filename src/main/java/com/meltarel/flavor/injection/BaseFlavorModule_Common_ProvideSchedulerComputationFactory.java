/*
 * Supplies the computation Scheduler from BaseFlavorModule.Common; with no dependencies, the
 * factory is a lazily created singleton whose get() forwards to the null-checked module method.
 */
package com.meltarel.flavor.injection;

import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class BaseFlavorModule_Common_ProvideSchedulerComputationFactory implements Provider<Scheduler> {
  @Override
  public Scheduler get() {
    return provideSchedulerComputation();
  }

  public static BaseFlavorModule_Common_ProvideSchedulerComputationFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Scheduler provideSchedulerComputation() {
    return Preconditions.checkNotNullFromProvides(BaseFlavorModule.Common.INSTANCE.provideSchedulerComputation());
  }

  private static final class InstanceHolder {
    /**
     * Created when InstanceHolder first loads, which happens on the first create() call.
     */
    private static final BaseFlavorModule_Common_ProvideSchedulerComputationFactory INSTANCE = new BaseFlavorModule_Common_ProvideSchedulerComputationFactory();
  }
}
