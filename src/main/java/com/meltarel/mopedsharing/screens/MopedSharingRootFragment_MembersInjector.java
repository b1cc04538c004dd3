/*
 * Writes the Lazy MspConfigurationProvider into the fragment's mspConfigProvider field, so the
 * provider is created only when the fragment first calls get() on it.
 */
package com.meltarel.mopedsharing.screens;

import com.cynenix.msp.configuration.MspConfigurationProvider;

import dagger.Lazy;

public final class MopedSharingRootFragment_MembersInjector {
  public static void injectMspConfigProvider(MopedSharingRootFragment instance,
      Lazy<MspConfigurationProvider> mspConfigProvider) {
    instance.mspConfigProvider = mspConfigProvider;
  }
}
