package com.cynenix.publictransport.screens.trip.connections.publictransport;

/**
 * Supplies the fully qualified name of ConnectionsViewModel as its key.
 */
public final class ConnectionsViewModel_HiltModules$KeyModule {
  public static String provide() {
    // Must equal the view model's class name exactly for the key to match.
    return "com.cynenix.publictransport.screens.trip.connections.publictransport.ConnectionsViewModel";
  }
}
