/*
 * Creates a StoreRestoreTripUiUseCase from a CachedDataRepository supplied by its provider,
 * leaving construction to PublicTransportModule.Companion. ConnectionsFragment's members injector
 * also sets a field of this same type.
 */
package com.cynenix.publictransport.injection;

import com.meltarel.android.commons.storage.cache.CachedDataRepository;
import com.cynenix.publictransport.screens.trip.detail.usecases.StoreRestoreTripUiUseCase;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PublicTransportModule_Companion_ProvideStoreRestoreTripUiUseCase$publictransport_releaseFactory implements Provider<StoreRestoreTripUiUseCase> {
  private final Provider<CachedDataRepository> cachedDataRepositoryProvider;

  public PublicTransportModule_Companion_ProvideStoreRestoreTripUiUseCase$publictransport_releaseFactory(
      Provider<CachedDataRepository> cachedDataRepositoryProvider) {
    this.cachedDataRepositoryProvider = cachedDataRepositoryProvider;
  }

  @Override
  public StoreRestoreTripUiUseCase get() {
    return provideStoreRestoreTripUiUseCase$publictransport_release(cachedDataRepositoryProvider.get());
  }

  public static StoreRestoreTripUiUseCase provideStoreRestoreTripUiUseCase$publictransport_release(
      CachedDataRepository cachedDataRepository) {
    // A new repository is requested on each get call. A null use case from the module raises a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(PublicTransportModule.Companion.provideStoreRestoreTripUiUseCase$publictransport_release(cachedDataRepository));
  }
}
