package com.cynenix.keyvaluestore.room

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One stored pair of the key_value table; the key is the primary key, so a put replaces it.
 */
@Entity(tableName = TABLE_KEY_VALUE)
internal data class KeyValueEntry(
    @PrimaryKey @ColumnInfo(name = "name") val name: String,
    @ColumnInfo(name = "value") val value: String
)
