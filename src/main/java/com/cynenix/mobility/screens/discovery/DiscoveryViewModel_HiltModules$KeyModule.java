package com.cynenix.mobility.screens.discovery;

/**
 * Provides the key of
 * {@link com.cynenix.mobility.screens.discovery.DiscoveryViewModel}.
 */
public final class DiscoveryViewModel_HiltModules$KeyModule {
  /**
   * Map key for the view model binding; it must equal the fully qualified class name.
   */
  public static String provide() {
    return "com.cynenix.mobility.screens.discovery.DiscoveryViewModel";
  }
}
