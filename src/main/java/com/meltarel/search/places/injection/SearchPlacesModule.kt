/*
 * Hilt module installed in the singleton component that wires the favourites feature: it binds the
 * interactor interface to its implementation and builds one FavoritesCache over a Room database,
 * which therefore lives as long as the application.
 */
package com.meltarel.search.places.injection

import android.app.Application
import androidx.room.Room
import com.meltarel.search.places.favorites.FavoritesDatabase
import com.meltarel.search.places.favorites.cache.FavoritesCache
import com.meltarel.search.places.favorites.cache.CynenixFavoritesCache
import com.meltarel.search.places.favorites.mapper.FavoriteMapper
import com.meltarel.search.places.favorites.migration1To2
import com.meltarel.search.places.favorites.migration2To3
import com.cynenix.injection.qualifiers.SchedulerIo
import com.meltarel.search.places.favorites.domain.FavoritePlaceInteractor
import com.meltarel.search.places.favorites.domain.FavoritePlaceInteractorImpl
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import io.reactivex.Scheduler
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class SearchPlacesModule {

    /**
     * Injecting FavoritePlaceInteractor yields FavoritePlaceInteractorImpl, with no extra
     * construction logic here.
     */
    @Binds
    abstract fun bindFavoritePlaceInteractor(
        interactor: FavoritePlaceInteractorImpl
    ): FavoritePlaceInteractor

    @Module
    companion object {

        @Provides
        @Singleton
        internal fun provideFavoritesCache(
            application: Application,
            favoriteMapper: FavoriteMapper,
            @SchedulerIo ioScheduler: Scheduler
        ): FavoritesCache {
            // The database file is named favorites; upgrades go through migration1To2 then
            // migration2To3, while a downgrade drops and recreates the tables, losing stored
            // favourites.
            val database = Room.databaseBuilder(
                application,
                FavoritesDatabase::class.java,
                "favorites"
            )
                .addMigrations(migration1To2, migration2To3)
                .fallbackToDestructiveMigrationOnDowngrade()
                .build()
            // The cache receives the database together with the mapper and the IO-qualified
            // scheduler.
            return CynenixFavoritesCache(database, favoriteMapper, ioScheduler)
        }

    }

}
