/*
 * Declares the single method that injects a VehicleFragment's members.
 */
package com.cynenix.scootersharing.screen.detail;

public interface VehicleFragment_GeneratedInjector {
  void injectVehicleFragment(VehicleFragment vehicleFragment);
}
