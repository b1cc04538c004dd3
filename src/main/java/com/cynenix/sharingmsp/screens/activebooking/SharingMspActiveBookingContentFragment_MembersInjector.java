/*
 * Writes a Clock and an AppRating directly into the fields of an existing
 * SharingMspActiveBookingContentFragment. Each static setter stands alone, so callers pick the
 * order, and a null argument is stored without any check.
 */
package com.cynenix.sharingmsp.screens.activebooking;

import com.cynenix.apprating.AppRating;
import com.cynenix.clock.Clock;

public final class SharingMspActiveBookingContentFragment_MembersInjector {
  public static void injectClock(SharingMspActiveBookingContentFragment instance, Clock clock) {
    instance.clock = clock;
  }

  public static void injectAppRating(SharingMspActiveBookingContentFragment instance,
      AppRating appRating) {
    instance.appRating = appRating;
  }
}
