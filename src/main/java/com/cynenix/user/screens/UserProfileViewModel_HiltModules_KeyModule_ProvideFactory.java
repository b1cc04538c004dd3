/*
 * Exposes the key module's class-name string as a Provider, forwarding to its static provide and
 * rejecting a null result with NullPointerException.
 */
package com.cynenix.user.screens;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserProfileViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(UserProfileViewModel_HiltModules$KeyModule.provide());
  }
}
