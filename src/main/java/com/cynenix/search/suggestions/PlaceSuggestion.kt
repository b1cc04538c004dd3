/*
 * Wraps a Place as a Suggestion by copying its id, icon, name, label and distance. Its default
 * priority is very low. Callers use the constructor, which is overloaded for Java, or the create
 * helpers, which can mark the suggestion as a favourite or as the current location, or swap in a
 * local drawable.
 */
package com.cynenix.search.suggestions

import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import com.cynenix.data.Place
import com.cynenix.theme.model.Suggestion

/**
 * A non-null overrideWithLocalIcon becomes drawableRes and sets isLocalIcon to true. When it is
 * null, drawableRes is 0 and isLocalIcon is false. For example, create(place) yields drawableRes
 * 0.
 */
@Keep
class PlaceSuggestion @JvmOverloads constructor(
    place: Place,
    priority: Int = -999999999,
    order: Int = 0,
    @DrawableRes overrideWithLocalIcon: Int? = null,
    isFavorite: Boolean = false,
    isCurrentLocation: Boolean = false
) : Suggestion<Place>(
    item = place,
    priority = priority,
    order = order,
    id = place.id,
    drawable = place.icon,
    drawableRes = overrideWithLocalIcon ?: 0,
    title = place.name,
    subtitle = place.label,
    distance = place.distance,
    isFavorite = isFavorite,
    isLocalIcon = overrideWithLocalIcon != null,
    isCurrentLocationSuggestion = isCurrentLocation
) {

    companion object {
        @JvmStatic
        fun create(place: Place): PlaceSuggestion {
            return PlaceSuggestion(place)
        }

        /**
         * Each place is wrapped with all defaults, and an empty list gives an empty list.
         */
        @JvmStatic
        fun create(places: List<Place>): List<PlaceSuggestion> {
            return places.map { create(it) }
        }

        /**
         * Priority and order keep the constructor defaults. A one-argument call create(place)
         * resolves to the first overload, which produces the same result.
         */
        @JvmStatic
        fun create(
            place: Place,
            @DrawableRes overrideWithLocalIcon: Int? = null,
            isFavorite: Boolean = false,
            isCurrentLocation: Boolean = false
        ): PlaceSuggestion {
            return PlaceSuggestion(
                place = place,
                overrideWithLocalIcon = overrideWithLocalIcon,
                isFavorite = isFavorite,
                isCurrentLocation = isCurrentLocation
            )
        }
    }
}
