/*
 * Produces the CMPConfig that ConsentManagerModule builds from a ResourceProvider obtained through
 * the injected provider, and throws if the module returns null.
 */
package com.meltarel.integration.consentmanager.injection;

import com.cynenix.tools.ResourceProvider;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.norrorel.sdk.consentlayer.model.CMPConfig;

public final class ConsentManagerModule_ProvideCMPConsentConfigurationFactory implements Provider<CMPConfig> {
  /**
   * This field is a Provider of a ResourceProvider; get() unwraps it once per call.
   */
  private final Provider<ResourceProvider> resourceProviderProvider;

  public ConsentManagerModule_ProvideCMPConsentConfigurationFactory(
      Provider<ResourceProvider> resourceProviderProvider) {
    this.resourceProviderProvider = resourceProviderProvider;
  }

  @Override
  public CMPConfig get() {
    // No config is cached; each get() asks the module to build one again.
    return provideCMPConsentConfiguration(resourceProviderProvider.get());
  }

  public static ConsentManagerModule_ProvideCMPConsentConfigurationFactory create(
      Provider<ResourceProvider> resourceProviderProvider) {
    return new ConsentManagerModule_ProvideCMPConsentConfigurationFactory(resourceProviderProvider);
  }

  public static CMPConfig provideCMPConsentConfiguration(
      ResourceProvider resourceProvider) {
    // Called on the module's INSTANCE object directly, unlike the BaseFlavorModule factories,
    // which go through the nested Common object.
    return Preconditions.checkNotNullFromProvides(ConsentManagerModule.INSTANCE.provideCMPConsentConfiguration(resourceProvider));
  }
}
