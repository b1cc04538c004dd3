/*
 * Static setters that assign the main and IO RxJava schedulers and the feature-flags service into
 * a PublicTransportRootFragment's fields. Both scheduler parameters have the same type, so only
 * the SchedulerMain and SchedulerIo qualifiers tell them apart. The InjectedFieldSignature strings
 * must keep naming the matching fields.
 */
package com.tallevex.aroundme.screens.stationmonitor;

import dagger.internal.InjectedFieldSignature;
import com.meltarel.flavor.injection.SchedulerMain;
import com.cynenix.injection.qualifiers.SchedulerIo;
import com.cynenix.conf.izanami.featureflags.FeatureFlagsService;

import io.reactivex.Scheduler;

public final class PublicTransportRootFragment_MembersInjector {
  @InjectedFieldSignature("com.tallevex.aroundme.screens.stationmonitor.PublicTransportRootFragment.mainScheduler")
  @SchedulerMain
  public static void injectMainScheduler(PublicTransportRootFragment instance,
      Scheduler mainScheduler) {
    instance.mainScheduler = mainScheduler;
  }

  @InjectedFieldSignature("com.tallevex.aroundme.screens.stationmonitor.PublicTransportRootFragment.ioScheduler")
  @SchedulerIo
  public static void injectIoScheduler(PublicTransportRootFragment instance,
      Scheduler ioScheduler) {
    instance.ioScheduler = ioScheduler;
  }

  public static void injectFeatureFlagsService(PublicTransportRootFragment instance,
      FeatureFlagsService featureFlagsService) {
    instance.featureFlagsService = featureFlagsService;
  }
}
