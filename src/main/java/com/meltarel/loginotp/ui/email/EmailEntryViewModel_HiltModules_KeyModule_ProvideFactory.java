/*
 * Provider for the EmailEntryViewModel key string. get() calls the static provide(), which returns
 * the module's constant after Dagger's non-null check.
 */
package com.meltarel.loginotp.ui.email;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EmailEntryViewModel_HiltModules_KeyModule_ProvideFactory implements Provider {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(EmailEntryViewModel_HiltModules$KeyModule.provide());
  }
}
