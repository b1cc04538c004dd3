/*
 * Sealed set of outcomes for adding and removing a favourite: successes carry the Favorite or, for
 * deletion, only its id, and failures carry the Throwable.
 */
package com.meltarel.search.places.model

import com.meltarel.search.places.favorites.model.Favorite

sealed class FavouriteState {

    data class AddFavourite(val favourite: Favorite): FavouriteState()
    data class FavouriteCreated(val favourite: Favorite): FavouriteState()
    data class FavouriteDeleted(val favoriteId: String): FavouriteState()
    data class FavouriteDeleteError(val throwable: Throwable) : FavouriteState()
    data class FavouriteCreateError(val throwable: Throwable) : FavouriteState()
}
