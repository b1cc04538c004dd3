/*
 * Delegates favorites to a lazily provided repository and adds domain rules on top. A read waits
 * for the repository stream, collects it into one list and reorders it. A save stamps the current
 * UTC time as createdAt before storing.
 */
package com.meltarel.search.places.favorites.domain

import com.meltarel.search.places.favorites.model.Favorite
import com.meltarel.search.places.favorites.model.ProviderType
import com.meltarel.search.places.favorites.repository.FavoritesRepository
import dagger.Lazy
import io.reactivex.Completable
import io.reactivex.Observable
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import javax.inject.Inject

/**
 * Lazy defers creating the repository until the first get(), and later calls reuse that instance.
 */
class FavoritePlaceInteractorImpl @Inject constructor(
  private val favoritesRepository: Lazy<FavoritesRepository>
) : FavoritePlaceInteractor {

  /**
   * toList waits for the repository stream to complete and then yields one list. The resulting
   * Observable emits at most one reordered list.
   */
  override fun getFavorites(): Observable<List<Favorite>> {
    return favoritesRepository
      .get()
      .getFavorite()
      .toList()
      .toFlowable()
      .firstElement()
      .map(::reorder)
      .toObservable()
  }

  override fun saveFavorite(favorite: Favorite): Completable {
    // Any createdAt on the incoming favorite is overwritten, and reorder later sorts on it.
    val favoriteWithTime = favorite.copy(createdAt = ZonedDateTime.now(ZoneId.of("UTC")))
    return favoritesRepository
      .get()
      .saveFavorite(favoriteWithTime)
  }

  override fun deleteFavorite(favorite: Favorite): Completable {
    return favoritesRepository
      .get()
      .deleteFavorite(favorite)
  }

  // Home and work come first, then the other favorites, newest first.
  private fun reorder(favorites: List<Favorite>): List<Favorite> {
    val favoritesList = mutableListOf<Favorite>()
    var homeFavorite: Favorite? = null
    var workFavorite: Favorite? = null
    // A favorite whose type is none of the three handled here is left out of the result.
    favorites.forEach { favorite ->
      when (favorite.providerType) {
        ProviderType.Favorite -> favoritesList.add(favorite)
        // If several Home entries arrive, the last one is kept and the earlier ones are dropped;
        // Work behaves the same way.
        ProviderType.Home -> homeFavorite = favorite
        ProviderType.Work -> workFavorite = favorite
        else -> null
      }
    }
    if (favoritesList.size > 1) {
      favoritesList.sortByDescending { it.createdAt }
    }
    // For example, [older A, Work, newer B, Home] becomes [Home, Work, B, A]. listOfNotNull skips
    // a missing home or work.
    return listOfNotNull(homeFavorite, workFavorite) + favoritesList
  }
}
