/*
 * Turns a Favorite into a Suggestion that holds the favorite as its content and shows options. It
 * is flagged as a favorite only when the provider type is Favorite.
 */
package com.meltarel.search.places

import com.meltarel.search.places.favorites.model.Favorite
import com.meltarel.search.places.favorites.model.ProviderType
import com.cynenix.theme.model.Suggestion

object FavoriteSuggestion {

    fun create(favorite: Favorite): Suggestion<Favorite> {
        return with(favorite) {
            val suggestionIcon = getSuggestionIcon(favorite)

            Suggestion(
                favorite,
                0,
                0,
                id,
                icon,
                suggestionIcon,
                name,
                description,
                showOptions = true,
                isFavorite = favorite.providerType == ProviderType.Favorite
            )
        }
    }

    /**
     * User favorites pick an icon from their type string, and any unknown type falls back to the
     * address icon. Other provider types use their own iconId.
     */
    private fun getSuggestionIcon(favorite: Favorite): Int {
        return if (favorite.providerType == ProviderType.Favorite) {
            when (favorite.type) {
                "stop" -> R.drawable.search_ic_station
                "poi" -> R.drawable.theme_ic_poi_business
                else -> R.drawable.theme_ic_address
            }
        } else {
            favorite.providerType.iconId
        }
    }
}
