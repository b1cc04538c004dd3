/*
 * Contract for the local favorites store, which exposes reactive reads and writes.
 */
package com.meltarel.search.places.favorites.cache

import com.meltarel.search.places.favorites.model.Favorite
import com.cynenix.clearable.Clearable

import io.reactivex.Completable
import io.reactivex.Observable

/**
 * CynenixFavoritesCache also implements clear, which comes from Clearable.
 */
interface FavoritesCache : Clearable {

    fun getFavorites() : Observable<Favorite>

    fun saveFavorite(favorite: Favorite) : Completable

    fun deleteFavorite(favorite: Favorite) : Completable

}
