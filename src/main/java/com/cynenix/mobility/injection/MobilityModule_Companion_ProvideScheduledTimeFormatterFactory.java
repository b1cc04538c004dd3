/*
 * Produces a ScheduledTimeFormatter by passing an Application, fetched from its provider on each
 * get call, to the MobilityModule companion, and rejecting a null result.
 */
package com.cynenix.mobility.injection;

import android.app.Application;

import com.cynenix.mobility.screens.connection.ScheduledTimeFormatter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MobilityModule_Companion_ProvideScheduledTimeFormatterFactory implements Provider<ScheduledTimeFormatter> {
  /**
   * Resolved again for each get rather than stored.
   */
  private final Provider<Application> applicationProvider;

  public MobilityModule_Companion_ProvideScheduledTimeFormatterFactory(
      Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ScheduledTimeFormatter get() {
    // Delegates to the static method so that both paths share one null check.
    return provideScheduledTimeFormatter(applicationProvider.get());
  }

  /**
   * Needs no factory instance; a null from the companion method raises NullPointerException.
   */
  public static ScheduledTimeFormatter provideScheduledTimeFormatter(Application application) {
    return Preconditions.checkNotNullFromProvides(MobilityModule.Companion.provideScheduledTimeFormatter(application));
  }
}
