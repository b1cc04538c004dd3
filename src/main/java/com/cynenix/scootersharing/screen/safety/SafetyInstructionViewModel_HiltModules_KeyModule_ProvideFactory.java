/*
 * Supplies the safety view model's key string through get() or the static provide(), and both
 * delegate to the key module with a null check.
 */
package com.cynenix.scootersharing.screen.safety;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SafetyInstructionViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SafetyInstructionViewModel_HiltModules$KeyModule.provide());
  }
}
