/*
 * Declares the Room database that holds the suggestion table at schema version 3 and exposes its
 * one DAO for all reads and writes.
 */
package com.cynenix.search.database

import androidx.room.Database
import androidx.room.RoomDatabase
import com.cynenix.search.database.dao.SuggestionDao
import com.cynenix.search.database.entity.SuggestionEntity

@Database(
    entities = [SuggestionEntity::class],
    version = 3
)
abstract class SuggestionDatabase : RoomDatabase() {
    abstract fun suggestionDao(): SuggestionDao

    companion object
}
