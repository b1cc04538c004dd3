/*
 * Declares the entry point that fills a ParkingDetailsFragment's injected members.
 */
package com.cynenix.publictransport.screens.trip.connections.parkandridedetails;

public interface ParkingDetailsFragment_GeneratedInjector {
  void injectParkingDetailsFragment(ParkingDetailsFragment parkingDetailsFragment);
}
