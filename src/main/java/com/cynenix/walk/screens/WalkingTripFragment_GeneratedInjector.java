/*
 * Declares one method that takes a WalkingTripFragment so its dependencies can be injected into
 * it.
 */
package com.cynenix.walk.screens;

public interface WalkingTripFragment_GeneratedInjector {
  void injectWalkingTripFragment(WalkingTripFragment walkingTripFragment);
}
