/*
 * Exposes that key string as a Provider, running it through Dagger's null check so a null from the
 * module fails with a NullPointerException.
 */
package com.cynenix.theme.dialog;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DialogViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(DialogViewModel_HiltModules$KeyModule.provide());
  }
}
