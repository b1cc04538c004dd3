/*
 * Static setters through which Dagger assigns dependencies to ConnectionMasterFragment's
 * package-visible fields. Each method is a bare assignment, so a null argument is stored
 * unchanged. The scheduler setters carry qualifiers because both fields are of type Scheduler.
 */
package com.cynenix.mobility.screens.connection;

import dagger.internal.InjectedFieldSignature;
import com.meltarel.flavor.injection.SchedulerMain;
import com.cynenix.injection.qualifiers.SchedulerIo;
import com.cynenix.conf.izanami.featureflags.FeatureFlagsService;

import io.reactivex.Scheduler;

public final class ConnectionMasterFragment_MembersInjector {
  @InjectedFieldSignature("com.cynenix.mobility.screens.connection.ConnectionMasterFragment.mainScheduler")
  @SchedulerMain
  public static void injectMainScheduler(ConnectionMasterFragment instance, Scheduler mainScheduler) {
    instance.mainScheduler = mainScheduler;
  }

  @InjectedFieldSignature("com.cynenix.mobility.screens.connection.ConnectionMasterFragment.ioScheduler")
  @SchedulerIo
  public static void injectIoScheduler(ConnectionMasterFragment instance, Scheduler ioScheduler) {
    instance.ioScheduler = ioScheduler;
  }

  /**
   * This setter has no qualifier, so it receives the unqualified FeatureFlagsService binding.
   */
  public static void injectFeatureFlagsService(ConnectionMasterFragment instance,
      FeatureFlagsService featureFlagsService) {
    instance.featureFlagsService = featureFlagsService;
  }
}
