/*
 * Room access methods for the key_value table: insert or replace an entry, look one up by name as
 * a Maybe, and delete one name or every row.
 */
package com.cynenix.keyvaluestore.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Maybe

/**
 * database methods
 */
@Dao
internal interface KeyValueDao {
    /**
     * REPLACE removes a conflicting existing row and inserts the new one, so a repeated key
     * overwrites.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(preference: KeyValueEntry): Long

    @Query("SELECT * FROM key_value WHERE name = :key")
    fun getValue(key: String): Maybe<KeyValueEntry>

    @Query("DELETE FROM key_value WHERE name = :key")
    fun clear(key: String): Int

    @Query("DELETE FROM key_value")
    fun clear(): Int
}
