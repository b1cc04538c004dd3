/*
 * Room migrations for the favorites table, exposed to Java as statics of FavoritesDatabaseKt.
 */
@file:JvmName("FavoritesDatabaseKt")

package com.meltarel.search.places.favorites

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

val migration1To2 = object : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // The new columns allow NULL, so existing rows get NULL.
        database.execSQL("ALTER TABLE favorites ADD COLUMN type TEXT")
        database.execSQL("ALTER TABLE favorites ADD COLUMN stationId TEXT")
    }
}

val migration2To3 = object : Migration(2, 3) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // SQLite needs a default when it adds a NOT NULL column, so old rows get 0.
        database.execSQL("ALTER TABLE favorites ADD COLUMN createdAt INTEGER DEFAULT 0 NOT NULL")
    }
}
