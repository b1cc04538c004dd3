/*
 * Declares the single method a component implements to inject a DepartureDetailsContainerFragment.
 */
package com.tallevex.aroundme.screens.departuredetails;

public interface DepartureDetailsContainerFragment_GeneratedInjector {
  void injectDepartureDetailsContainerFragment(
      DepartureDetailsContainerFragment departureDetailsContainerFragment);
}
