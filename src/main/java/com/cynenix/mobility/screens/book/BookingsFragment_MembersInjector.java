package com.cynenix.mobility.screens.book;

import com.cynenix.user.LoginManager;

import io.reactivex.Scheduler;

/**
 * Field setters used by injection; each writes straight into a non-private field of the fragment.
 */
public final class BookingsFragment_MembersInjector {
  /**
   * Plain assignment with no null check; whatever the graph supplies is stored as is.
   */
  public static void injectLoginManager(BookingsFragment instance, LoginManager loginManager) {
    instance.loginManager = loginManager;
  }

  public static void injectIoScheduler(BookingsFragment instance, Scheduler ioScheduler) {
    instance.ioScheduler = ioScheduler;
  }

  public static void injectMainScheduler(BookingsFragment instance, Scheduler mainScheduler) {
    instance.mainScheduler = mainScheduler;
  }
}
