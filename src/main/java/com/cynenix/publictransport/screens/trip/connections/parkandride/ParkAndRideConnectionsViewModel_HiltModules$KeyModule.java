package com.cynenix.publictransport.screens.trip.connections.parkandride;

/**
 * Supplies the fully qualified view model class name as a string key.
 */
public final class ParkAndRideConnectionsViewModel_HiltModules$KeyModule {
  public static String provide() {
    // Must match the view model's class name exactly, or lookups by this key find nothing.
    return "com.cynenix.publictransport.screens.trip.connections.parkandride.ParkAndRideConnectionsViewModel";
  }
}
