/*
 * Static setters that assign the fragment's two injected fields directly on the given instance,
 * one field per call.
 */
package com.meltarel.ticketing.screens.ticket.detail;

import dagger.Lazy;

public final class HtmlTicketDetailFragment_MembersInjector {
  public static void injectTicketDetailBrightnessBehavior(HtmlTicketDetailFragment instance,
      TicketDetailBrightnessBehavior ticketDetailBrightnessBehavior) {
    instance.ticketDetailBrightnessBehavior = ticketDetailBrightnessBehavior;
  }

  /**
   * Stores a dagger Lazy wrapper rather than the behavior itself. The motion behavior is created
   * only when get() is first called, and later calls reuse that instance.
   */
  public static void injectHtmlTicketDeviceMotionBehavior(HtmlTicketDetailFragment instance,
      Lazy<HtmlTicketDeviceMotionBehavior> htmlTicketDeviceMotionBehavior) {
    instance.htmlTicketDeviceMotionBehavior = htmlTicketDeviceMotionBehavior;
  }
}
