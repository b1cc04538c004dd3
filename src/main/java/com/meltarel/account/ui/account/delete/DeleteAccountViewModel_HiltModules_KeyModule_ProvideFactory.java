/*
 * Wraps the DeleteAccountViewModel key as a Provider<String>. get() and the static provide()
 * return the same constant after a null check.
 */
package com.meltarel.account.ui.account.delete;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeleteAccountViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(DeleteAccountViewModel_HiltModules$KeyModule.provide());
  }
}
