/*
 * Provider that returns the login view model key string from the key module, and throws through
 * checkNotNullFromProvides if that string were null.
 */
package com.cynenix.user.screens.login;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoginViewModel_HiltModules_KeyModule_ProvideFactory implements Provider {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(LoginViewModel_HiltModules$KeyModule.provide());
  }
}
