/*
 * Static setters that store the main and I/O schedulers into NetworkPlanDetailActivity fields; the
 * qualifier on each setter picks which bound Scheduler it receives, so swapping the qualifiers
 * would run work on the wrong scheduler.
 */
package com.meltarel.ticketing.screens.networkplan.detail;

import com.cynenix.injection.qualifiers.SchedulerIo;
import com.meltarel.flavor.injection.SchedulerMain;
import dagger.internal.InjectedFieldSignature;
import io.reactivex.Scheduler;

/**
 * Field setters used by injection; each assigns directly into a non-private field of the activity.
 */
public final class NetworkPlanDetailActivity_MembersInjector {
  @InjectedFieldSignature("com.meltarel.ticketing.screens.networkplan.detail.NetworkPlanDetailActivity.mainScheduler")
  @SchedulerMain
  public static void injectMainScheduler(NetworkPlanDetailActivity instance, Scheduler mainScheduler) {
    instance.mainScheduler = mainScheduler;
  }

  @InjectedFieldSignature("com.meltarel.ticketing.screens.networkplan.detail.NetworkPlanDetailActivity.ioScheduler")
  @SchedulerIo
  public static void injectIoScheduler(NetworkPlanDetailActivity instance, Scheduler ioScheduler) {
    instance.ioScheduler = ioScheduler;
  }
}
