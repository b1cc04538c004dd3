/*
 * Static setters that place a flavor, a permission manager and a main-thread scheduler into a
 * PinDropMapFragment; each one writes a single field and returns, so the fragment must already
 * exist when they are called.
 */
package com.meltarel.search.places.pindrop;

import com.cynenix.commons.Flavor;
import com.meltarel.flavor.injection.SchedulerMain;
import com.meltarel.permission.PermissionManager;
import dagger.internal.InjectedFieldSignature;
import io.reactivex.Scheduler;

/**
 * Field setters used by injection; each assigns directly into a non-private field of the fragment.
 */
public final class PinDropMapFragment_MembersInjector {
  public static void injectFlavor(PinDropMapFragment instance, Flavor flavor) {
    instance.flavor = flavor;
  }

  public static void injectPermissionManager(PinDropMapFragment instance, PermissionManager permissionManager) {
    instance.permissionManager = permissionManager;
  }

  /**
   * Only this setter carries the main scheduler qualifier, so it receives the Scheduler bound
   * under that qualifier rather than any Scheduler.
   */
  @InjectedFieldSignature("com.meltarel.search.places.pindrop.PinDropMapFragment.mainScheduler")
  @SchedulerMain
  public static void injectMainScheduler(PinDropMapFragment instance, Scheduler mainScheduler) {
    instance.mainScheduler = mainScheduler;
  }
}
