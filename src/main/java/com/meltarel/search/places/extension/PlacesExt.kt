/*
 * Extension that turns a Place suggestion back into a Favorite, so a chosen search result can be
 * stored.
 */
package com.meltarel.search.places.extension

import com.meltarel.search.places.favorites.model.Favorite
import com.meltarel.search.places.favorites.model.Location
import com.meltarel.search.places.favorites.model.ProviderType
import com.cynenix.data.Place
import com.cynenix.theme.model.Suggestion

/**
 * The provider is left empty, the type is always ProviderType.Favorite, and order is null, which
 * the cache later stores as 0.
 */
fun Suggestion<out Place>.toFavorite() =
        Favorite(
                id = content.id,
                name = content.name,
                description = content.label,
                location = Location(
                        latitude = content.location.latitude,
                        longitude = content.location.longitude
                ),
                provider = "",
                providerType = ProviderType.Favorite,
                type = content.type,
                stationId = content.stationId,
                order = null,
                icon = content.icon
        )
