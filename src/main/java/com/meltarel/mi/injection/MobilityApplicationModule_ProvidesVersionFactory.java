/*
 * Reads the Version from the MobilityApplicationModule instance passed to the constructor; get()
 * calls the module each time, and a null result from it raises an exception.
 */
package com.meltarel.mi.injection;

import com.cynenix.network.Version;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MobilityApplicationModule_ProvidesVersionFactory implements Provider {
  /**
   * Must be non-null by the time get() runs, since providesVersion calls a method on it.
   */
  private final MobilityApplicationModule module;

  public MobilityApplicationModule_ProvidesVersionFactory(MobilityApplicationModule module) {
    this.module = module;
  }

  @Override
  public Version get() {
    return providesVersion(module);
  }

  public static Version providesVersion(MobilityApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesVersion());
  }
}
