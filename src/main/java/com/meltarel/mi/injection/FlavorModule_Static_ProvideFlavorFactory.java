/*
 * Static entry point that returns the app flavor from FlavorModule.Static and throws if the module
 * hands back null.
 */
package com.meltarel.mi.injection;

import com.cynenix.commons.Flavor;
import dagger.internal.Preconditions;

/**
 * The app flavor.
 */
public final class FlavorModule_Static_ProvideFlavorFactory {
  public static Flavor provideFlavor() {
    return Preconditions.checkNotNullFromProvides(FlavorModule.Static.INSTANCE.provideFlavor());
  }
}
