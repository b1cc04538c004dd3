/*
 * Writes into an existing SharingMspTripSearchFragment two string-keyed maps, one of
 * SharingTripResponseProvider and one of TripResultsRenderer, plus a Navigator. Each static setter
 * is separate and performs no checks, so each map is stored exactly as passed, with whatever keys
 * the bindings supplied.
 */
package com.cynenix.sharingmsp.screens.tripsearch;

import com.cynenix.msp.Navigator;
import com.cynenix.sharingmsp.io.SharingTripResponseProvider;
import com.cynenix.sharingmsp.renderer.TripResultsRenderer;

import java.util.Map;

public final class SharingMspTripSearchFragment_MembersInjector {
  public static void injectResultsProviderMap(SharingMspTripSearchFragment instance,
      Map<String, SharingTripResponseProvider> resultsProviderMap) {
    instance.resultsProviderMap = resultsProviderMap;
  }

  public static void injectResultsRendererMap(SharingMspTripSearchFragment instance,
      Map<String, TripResultsRenderer> resultsRendererMap) {
    instance.resultsRendererMap = resultsRendererMap;
  }

  public static void injectNavigator(SharingMspTripSearchFragment instance, Navigator navigator) {
    instance.navigator = navigator;
  }
}
