/*
 * Adapts the key module's static provide() to Provider<String>. checkNotNullFromProvides throws at
 * once if that method ever returns null.
 */
package com.cynenix.mobility.screens.emptystate;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EmptyStateViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(EmptyStateViewModel_HiltModules$KeyModule.provide());
  }
}
