package com.cynenix.mobility.screens.connection;

/**
 * Provides the key of
 * {@link com.cynenix.mobility.screens.connection.ConnectionMasterViewModel}.
 */
public final class ConnectionMasterViewModel_HiltModules$KeyModule {
  /**
   * Map key for the view model binding; it must match the fully qualified class name exactly.
   */
  public static String provide() {
    return "com.cynenix.mobility.screens.connection.ConnectionMasterViewModel";
  }
}
