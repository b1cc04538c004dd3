/*
 * Static setters that assign the activity's navigator, notification handler and app-rating fields
 * directly on the given instance. Each call writes one field and checks nothing, so a null
 * argument is stored as is.
 */
package com.meltarel.ticketing.screens.ticket.detail;

import com.meltarel.ticketing.notification.NotificationHandler;
import com.cynenix.apprating.AppRating;
import com.cynenix.msp.Navigator;

public final class TicketDetailActivity_MembersInjector {
  public static void injectNavigator(TicketDetailActivity instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectNotificationHandler(TicketDetailActivity instance,
      NotificationHandler notificationHandler) {
    instance.notificationHandler = notificationHandler;
  }

  public static void injectAppRating(TicketDetailActivity instance, AppRating appRating) {
    instance.appRating = appRating;
  }
}
