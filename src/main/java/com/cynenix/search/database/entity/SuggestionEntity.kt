/*
 * One stored suggestion row, keyed by id. The mapper writes timestamp as epoch seconds, and icon
 * and stationId come from later migrations.
 */
package com.cynenix.search.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "suggestion")
data class SuggestionEntity(
    @PrimaryKey val id: String,
    val name: String?,
    val description: String?,
    val latitude: Double,
    val longitude: Double,
    val timestamp: Long,
    val type: String?,
    val icon: String?,
    val stationId: String?
)
