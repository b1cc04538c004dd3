/*
 * Declares the single method through which a Hilt component injects a MainFragment.
 */
package com.cynenix.mobility.screens.main;

public interface MainFragment_GeneratedInjector {
  void injectMainFragment(MainFragment mainFragment);
}
