/*
 * Produces an ApplicationLifecycleCallback from an Application and an
 * AppForeAndBackgroundActivityLifeCycle. Both are taken from their providers on each get call and
 * passed to the MobilityModule companion in that order, and a null result is rejected.
 */
package com.cynenix.mobility.injection;

import android.app.Application;

import com.cynenix.lifecycle.ApplicationLifecycleCallback;
import com.cynenix.msp.lifecycle.AppForeAndBackgroundActivityLifeCycle;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MobilityModule_Companion_ProvideTrackingApplicationLifecycleCallbackFactory implements Provider<ApplicationLifecycleCallback> {
  private final Provider<Application> applicationProvider;

  /**
   * Supplies the lifecycle object, which goes into the companion method as
   * foreAndBackgroundLifeCycle.
   */
  private final Provider<AppForeAndBackgroundActivityLifeCycle> appForeAndBackgroundActivityLifeCycleProvider;

  public MobilityModule_Companion_ProvideTrackingApplicationLifecycleCallbackFactory(
      Provider<Application> applicationProvider,
      Provider<AppForeAndBackgroundActivityLifeCycle> appForeAndBackgroundActivityLifeCycleProvider) {
    this.applicationProvider = applicationProvider;
    this.appForeAndBackgroundActivityLifeCycleProvider = appForeAndBackgroundActivityLifeCycleProvider;
  }

  @Override
  public ApplicationLifecycleCallback get() {
    // The application is resolved before the lifecycle object. Each call builds a new callback, so
    // registering it more than once would attach separate instances.
    return provideTrackingApplicationLifecycleCallback(applicationProvider.get(), appForeAndBackgroundActivityLifeCycleProvider.get());
  }

  /**
   * Needs no factory instance; a null from the companion method raises NullPointerException.
   */
  public static ApplicationLifecycleCallback provideTrackingApplicationLifecycleCallback(
      Application application, AppForeAndBackgroundActivityLifeCycle foreAndBackgroundLifeCycle) {
    return Preconditions.checkNotNullFromProvides(MobilityModule.Companion.provideTrackingApplicationLifecycleCallback(application, foreAndBackgroundLifeCycle));
  }
}
