/*
 * Contract for reading favourites as an Observable stream and saving or deleting a single Favorite
 * as a Completable.
 */
package com.meltarel.search.places.favorites.repository

import com.meltarel.search.places.favorites.model.Favorite
import io.reactivex.Completable
import io.reactivex.Observable

interface FavoritesRepository {

    fun getFavorite(): Observable<Favorite>
    fun saveFavorite(favorite: Favorite): Completable
    fun deleteFavorite(favorite: Favorite): Completable
}
