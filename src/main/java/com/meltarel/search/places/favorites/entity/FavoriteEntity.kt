/*
 * Room row for the favorites table. The listed converters store location as comma-joined text and
 * providerType as a short string.
 */
package com.meltarel.search.places.favorites.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.meltarel.search.places.favorites.converter.FavoriteTypeConverter
import com.meltarel.search.places.favorites.converter.LocationConverter
import com.meltarel.search.places.favorites.model.Location
import com.meltarel.search.places.favorites.model.ProviderType

@Entity(tableName = "favorites")
@TypeConverters(
  LocationConverter::class,
  FavoriteTypeConverter::class
)
/**
 * Because id is the primary key, inserting an existing id through the DAO replaces the whole row.
 * The position field sets the order in which the DAO returns rows.
 */
data class FavoriteEntity(
  @PrimaryKey val id: String,
  val name: String,
  val description: String,
  val location: Location,
  val provider: String,
  val providerType: ProviderType,
  val position: Int,
  val type: String?,
  val stationId: String?,
  val createdAt: Long
)
