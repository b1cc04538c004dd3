/*
 * Builds a FavoritesRepository by passing a FavoritesCache, taken from its provider on each get
 * call, to the MobilityModule companion, and rejecting a null result.
 */
package com.cynenix.mobility.injection;

import com.meltarel.search.places.favorites.cache.FavoritesCache;
import com.meltarel.search.places.favorites.repository.FavoritesRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MobilityModule_Companion_ProvideFavoritesRepositoryFactory implements Provider<FavoritesRepository> {
  /**
   * Supplies the cache that the repository is built on.
   */
  private final Provider<FavoritesCache> favoritesCacheProvider;

  public MobilityModule_Companion_ProvideFavoritesRepositoryFactory(
      Provider<FavoritesCache> favoritesCacheProvider) {
    this.favoritesCacheProvider = favoritesCacheProvider;
  }

  @Override
  public FavoritesRepository get() {
    // Each call reaches the companion, so repeated calls can yield separate repositories unless
    // the binding is wrapped elsewhere.
    return provideFavoritesRepository(favoritesCacheProvider.get());
  }

  /**
   * Static entry point; a null from the companion method raises NullPointerException.
   */
  public static FavoritesRepository provideFavoritesRepository(FavoritesCache favoritesCache) {
    return Preconditions.checkNotNullFromProvides(MobilityModule.Companion.provideFavoritesRepository(favoritesCache));
  }
}
