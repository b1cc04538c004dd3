/*
 * Provider for the VerificationViewModel key string. get() calls the static provide(), which
 * returns the module's constant after Dagger's non-null check.
 */
package com.meltarel.loginotp.ui;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VerificationViewModel_HiltModules_KeyModule_ProvideFactory implements Provider {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(VerificationViewModel_HiltModules$KeyModule.provide());
  }
}
