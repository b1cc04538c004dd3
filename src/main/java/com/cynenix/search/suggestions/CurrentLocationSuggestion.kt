/*
 * Defines the suggestion entry for the current location, with a fixed id, icon and a very high
 * priority. Its item is a shared placeholder Place with empty text fields and coordinates 0,0.
 */
package com.cynenix.search.suggestions

import com.cynenix.data.Location
import com.cynenix.data.Place
import com.cynenix.search.R
import com.cynenix.theme.model.Suggestion

/**
 * The constructor is private, so instances come only from create, which supplies the title.
 */
class CurrentLocationSuggestion private constructor(title: String) :
    Suggestion<Place>(
        item = EMPTY_PLACE,
        priority = 999999999,
        order = 0,
        id = "current-location-id",
        drawableRes = R.drawable.search_ic_current_location,
        title = title,
        isCurrentLocationSuggestion = true
    ) {

    companion object {
        /**
         * The placeholder is built once on first use and shared by every instance. Its id repeats
         * the suggestion id.
         */
        private val EMPTY_PLACE: Place by lazy {
            Place(
                "current-location-id",
                "",
                "",
                Location(0.0, 0.0),
                ""
            )
        }

        fun create(title: String): CurrentLocationSuggestion {
            return CurrentLocationSuggestion(title)
        }
    }
}
