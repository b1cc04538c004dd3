/*
 * Declares the single method through which a Hilt component injects a BottomNavigationActivity.
 */
package com.cynenix.mobility.screens.main.bottomnavigation;

public interface BottomNavigationActivity_GeneratedInjector {
  void injectBottomNavigationActivity(BottomNavigationActivity bottomNavigationActivity);
}
