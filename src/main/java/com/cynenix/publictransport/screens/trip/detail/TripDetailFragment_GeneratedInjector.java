/*
 * Declares the one method a Hilt component implements so that it can inject the dependencies of a
 * TripDetailFragment.
 */
package com.cynenix.publictransport.screens.trip.detail;

public interface TripDetailFragment_GeneratedInjector {
  void injectTripDetailFragment(TripDetailFragment tripDetailFragment);
}
