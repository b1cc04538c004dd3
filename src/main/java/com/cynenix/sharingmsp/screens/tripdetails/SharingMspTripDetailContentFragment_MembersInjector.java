/*
 * Assigns a string-keyed map of TripDetailRenderer and a Dagger Lazy of MspConfigurationProvider
 * into fields of an existing SharingMspTripDetailContentFragment. The Lazy wrapper is stored as it
 * is, so the provider is only obtained when the fragment calls get on it. Neither setter checks
 * its argument.
 */
package com.cynenix.sharingmsp.screens.tripdetails;

import com.cynenix.msp.configuration.MspConfigurationProvider;
import com.cynenix.sharingmsp.renderer.TripDetailRenderer;

import dagger.Lazy;

import java.util.Map;

public final class SharingMspTripDetailContentFragment_MembersInjector {
  public static void injectDetailRendererMap(SharingMspTripDetailContentFragment instance,
      Map<String, TripDetailRenderer> detailRendererMap) {
    instance.detailRendererMap = detailRendererMap;
  }

  public static void injectMspConfigProvider(SharingMspTripDetailContentFragment instance,
      Lazy<MspConfigurationProvider> mspConfigProvider) {
    instance.mspConfigProvider = mspConfigProvider;
  }
}
