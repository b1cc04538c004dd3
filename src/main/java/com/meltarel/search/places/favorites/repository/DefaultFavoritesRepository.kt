/*
 * Implements FavoritesRepository by forwarding every read, save and delete straight to the
 * injected FavoritesCache, adding no mapping, caching or threading of its own.
 */
package com.meltarel.search.places.favorites.repository

import com.meltarel.search.places.favorites.cache.FavoritesCache
import com.meltarel.search.places.favorites.model.Favorite
import io.reactivex.Completable
import io.reactivex.Observable

class DefaultFavoritesRepository(private val localDataStore: FavoritesCache) :
    FavoritesRepository {

    /**
     * The singular name maps onto the cache's plural getFavorites stream.
     */
    override fun getFavorite(): Observable<Favorite> = this.localDataStore.getFavorites()

    override fun saveFavorite(favorite: Favorite): Completable =
        this.localDataStore.saveFavorite(favorite)

    override fun deleteFavorite(favorite: Favorite): Completable =
        this.localDataStore.deleteFavorite(favorite)
}
