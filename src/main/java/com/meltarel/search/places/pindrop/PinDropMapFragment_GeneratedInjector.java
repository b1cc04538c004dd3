package com.meltarel.search.places.pindrop;

/**
 * Injection hook for the pin drop map fragment's members.
 */
public interface PinDropMapFragment_GeneratedInjector {
  void injectPinDropMapFragment(PinDropMapFragment pinDropMapFragment);
}
