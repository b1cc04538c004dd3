/*
 * Exposes the key module's provide() as a Provider<String>. checkNotNullFromProvides throws if
 * that method returns null.
 */
package com.cynenix.mobility.screens.book;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BookingsViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(BookingsViewModel_HiltModules$KeyModule.provide());
  }
}
