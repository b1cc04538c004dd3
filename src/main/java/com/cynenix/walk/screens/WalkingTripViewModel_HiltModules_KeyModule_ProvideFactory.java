/*
 * Serves the key module's view-model name as a Provider<String>, where get and the static provide
 * both delegate to the module.
 */
package com.cynenix.walk.screens;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WalkingTripViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(WalkingTripViewModel_HiltModules$KeyModule.provide());
  }
}
