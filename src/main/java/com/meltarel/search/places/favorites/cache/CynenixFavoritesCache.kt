/*
 * Implements FavoritesCache on top of the Room FavoritesDatabase. FavoriteMapper converts between
 * the Favorite model and entities. Each operation is deferred and subscribes on the injected
 * ioScheduler, so database work leaves the caller's thread. Reads emit favorites one by one, and
 * writes and deletes go through the DAO.
 */
package com.meltarel.search.places.favorites.cache

import com.meltarel.search.places.favorites.FavoritesDatabase
import com.meltarel.search.places.favorites.mapper.FavoriteMapper
import com.meltarel.search.places.favorites.model.Favorite

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler

internal class CynenixFavoritesCache(private val database: FavoritesDatabase,
                                    private val mapper: FavoriteMapper,
                                    private val ioScheduler: Scheduler) : FavoritesCache {

    /**
     * The DAO yields the whole list at once, which is flattened into single emissions. Mapping
     * runs after subscribeOn, so it also runs on ioScheduler.
     */
    override fun getFavorites(): Observable<Favorite> =
            database.favoriteDao()
                    .queryAllFavorites()
                    .flatMapObservable { Observable.fromIterable(it) }
                    .subscribeOn(ioScheduler)
                    .map(mapper::mapFrom)


    override fun saveFavorite(favorite: Favorite): Completable =
            Completable.fromCallable {
                // A null order is stored as 0, so an unordered favorite gets order 0.
                database.favoriteDao().insert(mapper.mapTo(favorite, favorite.order ?: 0))
            }.subscribeOn(ioScheduler)

    override fun deleteFavorite(favorite: Favorite): Completable =
            Completable.fromCallable {
                database.favoriteDao().delete(mapper.mapTo(favorite, favorite.order ?: 0))
            }.subscribeOn(ioScheduler)

    /**
     * clearAllTables empties every table in the database, not only favorites.
     */
    override fun clear(): Completable =
            Completable.fromAction { database.clearAllTables() }.subscribeOn(ioScheduler)

}
