/*
 * Extension that converts a stored Favorite into the Place type from the com.cynenix.data package.
 */
package com.meltarel.search.places.extension

import com.meltarel.search.places.favorites.converter.FavoriteTypeConverter
import com.meltarel.search.places.favorites.model.Favorite
import com.cynenix.data.Location
import com.cynenix.data.Place

/**
 * Icon is always set to an empty string, and the provider type enum is turned into a string
 * through the shared converter.
 */
fun Favorite.toPlace() =
        Place(
                id = id,
                label = description,
                name = name,
                location = Location(location.latitude, location.longitude),
                icon = "",
                providerType = FavoriteTypeConverter.favoriteTypeConverter.toString(providerType),
                type = type,
                stationId = stationId
        )
