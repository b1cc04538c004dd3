/*
 * Static setters that write four dependencies into package-visible fields of a
 * TripDetailContainerFragment. A component calls them on an existing fragment, and each setter
 * assigns its argument as given, with no null check and no ordering between the four calls.
 */
package com.cynenix.publictransport.screens.trip.detail;

import android.app.Application;

import com.cynenix.location.DefaultLocationProvider;
import com.cynenix.msp.book.Bookable;
import com.cynenix.publictransport.PublictransportConfiguration;

import java.util.Map;

public final class TripDetailContainerFragment_MembersInjector {
  public static void injectApplication(TripDetailContainerFragment instance,
      Application application) {
    instance.application = application;
  }

  public static void injectMspSdks(TripDetailContainerFragment instance,
      Map<String, Bookable> mspSdks) {
    instance.mspSdks = mspSdks;
  }

  public static void injectDefaultLocationProvider(TripDetailContainerFragment instance,
      DefaultLocationProvider defaultLocationProvider) {
    instance.defaultLocationProvider = defaultLocationProvider;
  }

  public static void injectPtConfig(TripDetailContainerFragment instance,
      PublictransportConfiguration ptConfig) {
    instance.ptConfig = ptConfig;
  }
}
