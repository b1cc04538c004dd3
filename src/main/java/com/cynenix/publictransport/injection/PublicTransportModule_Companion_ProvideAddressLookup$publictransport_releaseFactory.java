/*
 * Builds an AddressLookup from a SearchService taken from its provider, leaving construction to
 * PublicTransportModule.Companion. Nothing is cached, so every get call returns whatever the
 * module method produces for a freshly provided SearchService.
 */
package com.cynenix.publictransport.injection;

import com.cynenix.publictransport.io.AddressLookup;
import com.cynenix.search.SearchService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PublicTransportModule_Companion_ProvideAddressLookup$publictransport_releaseFactory implements Provider<AddressLookup> {
  private final Provider<SearchService> searchPlaceServiceProvider;

  public PublicTransportModule_Companion_ProvideAddressLookup$publictransport_releaseFactory(
      Provider<SearchService> searchPlaceServiceProvider) {
    this.searchPlaceServiceProvider = searchPlaceServiceProvider;
  }

  @Override
  public AddressLookup get() {
    return provideAddressLookup$publictransport_release(searchPlaceServiceProvider.get());
  }

  public static AddressLookup provideAddressLookup$publictransport_release(
      SearchService searchPlaceService) {
    // The static form lets callers build the lookup without a provider. A null from the module
    // method fails here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(PublicTransportModule.Companion.provideAddressLookup$publictransport_release(searchPlaceService));
  }
}
