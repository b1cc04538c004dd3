/*
 * Exposes the key-set string through the javax.inject Provider interface. get delegates to the
 * static provide, which calls the module method and throws if that method returned null.
 */
package com.cynenix.sharingmsp.screens.activebooking;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SharingMspActiveBookingViewModel_HiltModules_KeyModule_ProvideFactory implements Provider {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SharingMspActiveBookingViewModel_HiltModules$KeyModule.provide());
  }
}
