/*
 * Builds a DeeplinkModule from a map of DeeplinkHandler values keyed by String, together with a
 * Version. Both are resolved from their providers on each get call and passed to the
 * MobilityModule companion, whose result must not be null.
 */
package com.cynenix.mobility.injection;

import com.cynenix.deeplink.DeeplinkHandler;
import com.cynenix.deeplink.DeeplinkModule;
import com.cynenix.network.Version;

import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

public final class MobilityModule_Companion_ProvideDeeplinkModuleFactory implements Provider<DeeplinkModule> {
  /**
   * Supplies the whole handler map at once; how keys are matched is up to the companion method.
   */
  private final Provider<Map<String, DeeplinkHandler>> deeplinkHandlersProvider;

  private final Provider<Version> versionProvider;

  public MobilityModule_Companion_ProvideDeeplinkModuleFactory(
      Provider<Map<String, DeeplinkHandler>> deeplinkHandlersProvider,
      Provider<Version> versionProvider) {
    this.deeplinkHandlersProvider = deeplinkHandlersProvider;
    this.versionProvider = versionProvider;
  }

  @Override
  public DeeplinkModule get() {
    // The map is read before the version, and each call builds a new module.
    return provideDeeplinkModule(deeplinkHandlersProvider.get(), versionProvider.get());
  }

  /**
   * Static entry shared with get; a null from the companion method raises NullPointerException.
   */
  public static DeeplinkModule provideDeeplinkModule(Map<String, DeeplinkHandler> deeplinkHandlers,
      Version version) {
    return Preconditions.checkNotNullFromProvides(MobilityModule.Companion.provideDeeplinkModule(deeplinkHandlers, version));
  }
}
