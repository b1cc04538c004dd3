/*
 * Assigns a BikeSharingRootFragment's injected fields. The BikeSharingMapSearcheable is stored
 * directly, and the MspConfigurationProvider is stored wrapped in dagger.Lazy.
 */
package com.cynenix.bikesharing.screen.root;

import com.cynenix.bikesharing.BikeSharingMapSearcheable;
import com.cynenix.msp.configuration.MspConfigurationProvider;

import dagger.Lazy;

public final class BikeSharingRootFragment_MembersInjector {
  public static void injectBikeSharingMapSearcheable(BikeSharingRootFragment instance,
      BikeSharingMapSearcheable bikeSharingMapSearcheable) {
    instance.bikeSharingMapSearcheable = bikeSharingMapSearcheable;
  }

  /**
   * Only the Lazy wrapper is stored here. The provider itself is created on the wrapper's first
   * get() and reused on later calls.
   */
  public static void injectMspConfigProvider(BikeSharingRootFragment instance,
      dagger.Lazy<MspConfigurationProvider> mspConfigProvider) {
    instance.mspConfigProvider = mspConfigProvider;
  }
}
