/*
 * Adapts the key module's static provide() into a Provider<String>; each get() calls it again and
 * throws if it returns null.
 */
package com.meltarel.loginoauth.ui;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OAuthLoadingViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(OAuthLoadingViewModel_HiltModules$KeyModule.provide());
  }
}
