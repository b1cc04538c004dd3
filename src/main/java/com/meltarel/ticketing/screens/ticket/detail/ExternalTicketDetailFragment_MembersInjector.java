/*
 * Static setters that write each dependency straight into a field of the given fragment, so those
 * fields are filled after construction rather than through a constructor. Each method assigns
 * exactly one field and checks nothing, so whatever object is passed, including null, is stored as
 * is.
 */
package com.meltarel.ticketing.screens.ticket.detail;

import dagger.internal.InjectedFieldSignature;
import com.meltarel.flavor.injection.SchedulerMain;
import com.cynenix.injection.qualifiers.SchedulerIo;
import com.meltarel.ticketing.screens.ticket.renderer.ExternalTicketRendererApi;

import io.reactivex.Scheduler;

public final class ExternalTicketDetailFragment_MembersInjector {
  /**
   * The SchedulerMain qualifier picks which Scheduler binding arrives here. Swapping it with the
   * IO setter's qualifier would hand the fragment the other Scheduler.
   */
  @InjectedFieldSignature("com.meltarel.ticketing.screens.ticket.detail.ExternalTicketDetailFragment.mainScheduler")
  @SchedulerMain
  public static void injectMainScheduler(ExternalTicketDetailFragment instance,
      Scheduler mainScheduler) {
    instance.mainScheduler = mainScheduler;
  }

  /**
   * Same Scheduler type as the main one, told apart only by the SchedulerIo qualifier.
   */
  @InjectedFieldSignature("com.meltarel.ticketing.screens.ticket.detail.ExternalTicketDetailFragment.ioScheduler")
  @SchedulerIo
  public static void injectIoScheduler(ExternalTicketDetailFragment instance,
      Scheduler ioScheduler) {
    instance.ioScheduler = ioScheduler;
  }

  public static void injectExternalTicketRendererApi(ExternalTicketDetailFragment instance,
      ExternalTicketRendererApi externalTicketRendererApi) {
    instance.externalTicketRendererApi = externalTicketRendererApi;
  }

  public static void injectTicketDetailBrightnessBehavior(ExternalTicketDetailFragment instance,
      TicketDetailBrightnessBehavior ticketDetailBrightnessBehavior) {
    instance.ticketDetailBrightnessBehavior = ticketDetailBrightnessBehavior;
  }
}
