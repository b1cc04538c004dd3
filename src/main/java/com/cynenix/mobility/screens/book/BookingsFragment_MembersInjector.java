/*
 * Static setters through which Dagger writes dependencies into BookingsFragment, one field per
 * method. Each is a plain assignment with no null check, so the fragment's fields must be visible
 * to this package. The qualifier annotations keep the two Scheduler fields apart, because both
 * have the same type.
 */
package com.cynenix.mobility.screens.book;

import dagger.internal.InjectedFieldSignature;
import com.meltarel.flavor.injection.SchedulerMain;
import com.cynenix.injection.qualifiers.SchedulerIo;
import com.cynenix.user.LoginManager;

import io.reactivex.Scheduler;

public final class BookingsFragment_MembersInjector {
  public static void injectLoginManager(BookingsFragment instance, LoginManager loginManager) {
    instance.loginManager = loginManager;
  }

  @InjectedFieldSignature("com.cynenix.mobility.screens.book.BookingsFragment.ioScheduler")
  @SchedulerIo
  public static void injectIoScheduler(BookingsFragment instance, Scheduler ioScheduler) {
    instance.ioScheduler = ioScheduler;
  }

  @InjectedFieldSignature("com.cynenix.mobility.screens.book.BookingsFragment.mainScheduler")
  @SchedulerMain
  public static void injectMainScheduler(BookingsFragment instance, Scheduler mainScheduler) {
    instance.mainScheduler = mainScheduler;
  }
}
