/*
 * Declares the single method a component implements to inject a DepartureDetailsFragment.
 */
package com.tallevex.aroundme.screens.departuredetails;

public interface DepartureDetailsFragment_GeneratedInjector {
  void injectDepartureDetailsFragment(DepartureDetailsFragment departureDetailsFragment);
}
