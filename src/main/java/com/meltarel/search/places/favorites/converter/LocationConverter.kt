/*
 * Stores a Location in a single text column as latitude and longitude joined by a comma.
 */
package com.meltarel.search.places.favorites.converter

import androidx.room.TypeConverter
import com.meltarel.search.places.favorites.model.Location
import java.util.Locale

class LocationConverter {

  /**
   * Parsing expects exactly the format that toString writes; a string without a comma throws.
   */
  @TypeConverter
  fun toLocation(locationString: String): Location =
    locationString.split(",")
      .let { coordinates: List<String> ->
        Location(coordinates[0].toDouble(), coordinates[1].toDouble())
      }

  /**
   * Locale.US keeps the decimal point a dot, so it never clashes with the comma separator. %f
   * keeps six decimals, so 52.5 is stored as 52.500000.
   */
  @TypeConverter
  fun toString(location: Location): String =
    String.format(Locale.US, "%f,%f", location.latitude, location.longitude)
}
