package com.cynenix.mobility.screens.main.map;

/**
 * Component hook through which Hilt fills the injectable fields of a MainMapFragment.
 */
public interface MainMapFragment_GeneratedInjector {
  void injectMainMapFragment(MainMapFragment mainMapFragment);
}
