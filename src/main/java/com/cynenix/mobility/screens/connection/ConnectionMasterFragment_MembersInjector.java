package com.cynenix.mobility.screens.connection;

import com.cynenix.conf.izanami.featureflags.FeatureFlagsService;

import io.reactivex.Scheduler;

/**
 * Field setters used by injection; each assigns directly, so the target fields must stay
 * non-private.
 */
public final class ConnectionMasterFragment_MembersInjector {
  /**
   * Main and io schedulers share one type, so only the qualifier on the field tells the graph
   * which to pass.
   */
  public static void injectMainScheduler(ConnectionMasterFragment instance, Scheduler mainScheduler) {
    instance.mainScheduler = mainScheduler;
  }

  public static void injectIoScheduler(ConnectionMasterFragment instance, Scheduler ioScheduler) {
    instance.ioScheduler = ioScheduler;
  }

  public static void injectFeatureFlagsService(ConnectionMasterFragment instance,
      FeatureFlagsService featureFlagsService) {
    instance.featureFlagsService = featureFlagsService;
  }
}
