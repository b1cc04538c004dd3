/*
 * Exposes the trip detail map view model's key-set string as a Provider. get delegates to the
 * static provide, which calls the module method and throws on a null result.
 */
package com.cynenix.sharingmsp.screens.tripdetails.map;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SharingMspTripDetailMapViewModel_HiltModules_KeyModule_ProvideFactory implements Provider {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SharingMspTripDetailMapViewModel_HiltModules$KeyModule.provide());
  }
}
