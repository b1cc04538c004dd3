/*
 * Declares the one method a Hilt component implements so that it can inject the dependencies of a
 * TripDetailContainerFragment.
 */
package com.cynenix.publictransport.screens.trip.detail;

public interface TripDetailContainerFragment_GeneratedInjector {
  void injectTripDetailContainerFragment(TripDetailContainerFragment tripDetailContainerFragment);
}
