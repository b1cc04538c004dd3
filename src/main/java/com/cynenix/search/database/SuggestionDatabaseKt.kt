/*
 * Holds the schema migrations that bring an older suggestion database up to version 3. Each
 * migration adds one nullable text column, so rows that already exist hold null there.
 */
@file:JvmName("SuggestionDatabaseKt")

package com.cynenix.search.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

val migration1To2 = object : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE suggestion ADD COLUMN icon TEXT")
    }
}

val migration2To3 = object : Migration(2, 3) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE suggestion ADD COLUMN stationId TEXT")
    }
}
