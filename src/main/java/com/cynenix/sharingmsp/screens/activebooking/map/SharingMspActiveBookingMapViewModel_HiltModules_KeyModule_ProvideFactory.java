/*
 * Exposes the map view model's key-set string as a Provider. get forwards to the static provide,
 * which calls the module method and rejects a null result.
 */
package com.cynenix.sharingmsp.screens.activebooking.map;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SharingMspActiveBookingMapViewModel_HiltModules_KeyModule_ProvideFactory implements Provider {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SharingMspActiveBookingMapViewModel_HiltModules$KeyModule.provide());
  }
}
