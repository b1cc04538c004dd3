/*
 * Wraps the SupportViewModel key as a Provider<String>. get() and the static provide() return the
 * same constant after a null check.
 */
package com.meltarel.account.ui.support;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SupportViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SupportViewModel_HiltModules$KeyModule.provide());
  }
}
