/*
 * Supplies the booking view model's key string either through get() as a Provider or through the
 * static provide(), and both delegate to the key module behind a null check.
 */
package com.cynenix.scootersharing.screen.detail;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ScooterSharingBookingViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ScooterSharingBookingViewModel_HiltModules$KeyModule.provide());
  }
}
