/*
 * Converts a ProviderType to and from a short lowercase string. The same two methods serve as a
 * Room column converter and as a Moshi JSON adapter, so the database and JSON use identical
 * values.
 */
package com.meltarel.search.places.favorites.converter

import androidx.room.TypeConverter
import com.meltarel.search.places.favorites.model.ProviderType
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class FavoriteTypeConverter {

  companion object {
    internal val favoriteTypeConverter = FavoriteTypeConverter()
  }

  /**
   * Any type other than Home and Work is written as favorite.
   */
  @TypeConverter
  @ToJson
  fun toString(favoriteType: ProviderType): String =
    when (favoriteType) {
      ProviderType.Home -> "home"
      ProviderType.Work -> "work"
      else -> "favorite"
    }

  /**
   * Any unrecognised string falls back to Favorite instead of failing.
   */
  @TypeConverter
  @FromJson
  fun toType(favoriteTypeString: String): ProviderType =
    when (favoriteTypeString) {
      "home" -> ProviderType.Home
      "work" -> ProviderType.Work
      else -> ProviderType.Favorite
    }
}
