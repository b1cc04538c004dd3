/*
 * Room database at schema version 1 holding only KeyValueEntry rows, with the key_value table name
 * as a constant.
 */
package com.cynenix.keyvaluestore.room

import androidx.room.Database
import androidx.room.RoomDatabase

internal const val TABLE_KEY_VALUE = "key_value"

@Database(entities = [KeyValueEntry::class], version = 1, exportSchema = true)
internal abstract class KeyValueDatabase : RoomDatabase() {
    abstract fun keyValueDao(): KeyValueDao
}
