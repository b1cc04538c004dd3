/*
 * Domain contract for favorite places: read them as a stream, and save or delete them with
 * Completables that signal only success or failure.
 */
package com.meltarel.search.places.favorites.domain

import com.meltarel.search.places.favorites.model.Favorite
import io.reactivex.Completable
import io.reactivex.Observable

interface FavoritePlaceInteractor {

    fun getFavorites(): Observable<List<Favorite>>

    fun saveFavorite(favorite: Favorite): Completable

    fun deleteFavorite(favorite: Favorite): Completable

}
