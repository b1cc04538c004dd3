/*
 * Static setters the injector calls to fill MainMapFragment's fields, each a plain assignment into
 * a non-private field. The two Scheduler fields share one type, so the SchedulerIo and
 * SchedulerMain qualifiers, with the field signature annotations, tell apart which scheduler each
 * setter receives.
 */
package com.cynenix.mobility.screens.main.map;

import com.cynenix.commons.Flavor;
import com.cynenix.injection.qualifiers.SchedulerIo;
import com.cynenix.location.DefaultLocationProvider;
import com.cynenix.msp.Navigator;
import com.meltarel.flavor.injection.SchedulerMain;
import dagger.internal.InjectedFieldSignature;
import io.reactivex.Scheduler;

/**
 * Field setters used by injection; each assigns directly into a non-private field of the fragment.
 */
public final class MainMapFragment_MembersInjector {
  /**
   * Overwrites any earlier value with no null check.
   */
  public static void injectNavigator(MainMapFragment instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  /**
   * Stores the location provider handed over by the component.
   */
  public static void injectDefaultLocationProvider(MainMapFragment instance, DefaultLocationProvider defaultLocationProvider) {
    instance.defaultLocationProvider = defaultLocationProvider;
  }

  /**
   * Stores the flavor value; nothing here validates it.
   */
  public static void injectFlavor(MainMapFragment instance, Flavor flavor) {
    instance.flavor = flavor;
  }

  /**
   * Receives the scheduler qualified as IO, which must not be swapped with the main one.
   */
  @InjectedFieldSignature("com.cynenix.mobility.screens.main.map.MainMapFragment.ioScheduler")
  @SchedulerIo
  public static void injectIoScheduler(MainMapFragment instance, Scheduler ioScheduler) {
    instance.ioScheduler = ioScheduler;
  }

  /**
   * Receives the scheduler qualified as main; same type as the IO one, told apart only by the
   * qualifier.
   */
  @InjectedFieldSignature("com.cynenix.mobility.screens.main.map.MainMapFragment.mainScheduler")
  @SchedulerMain
  public static void injectMainScheduler(MainMapFragment instance, Scheduler mainScheduler) {
    instance.mainScheduler = mainScheduler;
  }
}
