/*
 * Static setters that write each dependency of a StationMonitorFragment directly into its field.
 * These are the string-keyed map of Bookable instances, the computation and main RxJava
 * schedulers, the permission manager, Moshi, the navigator and the clock. Each setter touches one
 * field and none reads another, so their order does not matter. The two schedulers share the type
 * Scheduler and are told apart only by the SchedulerComputation and SchedulerMain qualifiers and
 * their field signatures.
 */
package com.tallevex.aroundme.screens.stationmonitor;

import dagger.internal.InjectedFieldSignature;
import com.meltarel.flavor.injection.SchedulerMain;
import com.meltarel.flavor.injection.SchedulerComputation;
import com.meltarel.permission.PermissionManager;
import com.cynenix.clock.Clock;
import com.cynenix.msp.Navigator;
import com.cynenix.msp.book.Bookable;
import com.squareup.moshi.Moshi;

import io.reactivex.Scheduler;

import java.util.Map;

public final class StationMonitorFragment_MembersInjector {
  /**
   * The map is assigned by reference, so the fragment holds the same map instance it was given
   * rather than a copy.
   */
  public static void injectMspSdks(StationMonitorFragment instance,
      Map<String, Bookable> mspSdks) {
    instance.mspSdks = mspSdks;
  }

  @InjectedFieldSignature("com.tallevex.aroundme.screens.stationmonitor.StationMonitorFragment.computationScheduler")
  @SchedulerComputation
  public static void injectComputationScheduler(StationMonitorFragment instance,
      Scheduler computationScheduler) {
    instance.computationScheduler = computationScheduler;
  }

  @InjectedFieldSignature("com.tallevex.aroundme.screens.stationmonitor.StationMonitorFragment.mainScheduler")
  @SchedulerMain
  public static void injectMainScheduler(StationMonitorFragment instance, Scheduler mainScheduler) {
    instance.mainScheduler = mainScheduler;
  }

  public static void injectPermissionManager(StationMonitorFragment instance,
      PermissionManager permissionManager) {
    instance.permissionManager = permissionManager;
  }

  public static void injectMoshi(StationMonitorFragment instance, Moshi moshi) {
    instance.moshi = moshi;
  }

  public static void injectNavigator(StationMonitorFragment instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectClock(StationMonitorFragment instance, Clock clock) {
    instance.clock = clock;
  }
}
