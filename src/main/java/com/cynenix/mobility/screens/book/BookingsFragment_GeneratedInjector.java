/*
 * Declares the single method through which a Hilt component injects a BookingsFragment.
 */
package com.cynenix.mobility.screens.book;

public interface BookingsFragment_GeneratedInjector {
  void injectBookingsFragment(BookingsFragment bookingsFragment);
}
