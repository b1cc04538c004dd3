/*
 * Assigns a ParkingMapper directly to the fragment's parkingMapper field. That field must be
 * visible from this package and set before the fragment uses it.
 */
package com.cynenix.publictransport.screens.trip.connections.parkandridedetails;

import com.cynenix.publictransport.screens.trip.mapper.ParkingMapper;

public final class ParkingDetailsFragment_MembersInjector {
  public static void injectParkingMapper(ParkingDetailsFragment instance,
      ParkingMapper parkingMapper) {
    instance.parkingMapper = parkingMapper;
  }
}
