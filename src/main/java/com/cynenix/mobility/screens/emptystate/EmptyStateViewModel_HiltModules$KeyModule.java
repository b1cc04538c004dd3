package com.cynenix.mobility.screens.emptystate;

/**
 * Provides the key of {@link com.cynenix.mobility.screens.emptystate.EmptyStateViewModel}.
 */
public final class EmptyStateViewModel_HiltModules$KeyModule {
  /**
   * Map key for the view model binding; it must equal the fully qualified class name.
   */
  public static String provide() {
    return "com.cynenix.mobility.screens.emptystate.EmptyStateViewModel";
  }
}
