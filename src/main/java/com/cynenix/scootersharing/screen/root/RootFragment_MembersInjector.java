/*
 * Assigns the two injected fields of a RootFragment directly, and the setters do not depend on
 * each other, so they can run in either order.
 */
package com.cynenix.scootersharing.screen.root;

import com.cynenix.msp.configuration.MspConfigurationProvider;
import com.cynenix.scootersharing.ScooterSharingMapSearchable;

import dagger.Lazy;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class RootFragment_MembersInjector {
  public static void injectMapSearchable(RootFragment instance,
      ScooterSharingMapSearchable mapSearchable) {
    instance.mapSearchable = mapSearchable;
  }

  public static void injectMspConfigProvider(RootFragment instance,
      Lazy<MspConfigurationProvider> mspConfigProvider) {
    // Stores the Lazy wrapper itself, so the configuration provider is only obtained when the
    // fragment first calls get() on it.
    instance.mspConfigProvider = mspConfigProvider;
  }
}
