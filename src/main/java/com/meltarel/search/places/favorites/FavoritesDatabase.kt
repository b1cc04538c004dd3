/*
 * Room database that holds one table of FavoriteEntity rows, which is reached through favoriteDao.
 */
package com.meltarel.search.places.favorites

import androidx.room.Database
import androidx.room.RoomDatabase

import com.meltarel.search.places.favorites.dao.FavoritesDao
import com.meltarel.search.places.favorites.entity.FavoriteEntity

/**
 * Version 3 is the target of migration2To3.
 */
@Database(entities = [FavoriteEntity::class], version = 3)
abstract class FavoritesDatabase : RoomDatabase() {
    internal abstract fun favoriteDao(): FavoritesDao

    companion object
}
