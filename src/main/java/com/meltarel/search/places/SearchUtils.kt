/*
 * Extensions on nullable place suggestions. One builds the display text: the bare name for home
 * and work entries, and a title-plus-name text for everything else. The other decides which
 * entries count as home or work.
 */
package com.meltarel.search.places

import android.text.TextUtils
import com.meltarel.search.places.favorites.model.ProviderType
import com.cynenix.data.Place
import com.cynenix.theme.model.Suggestion

fun Suggestion<Place>?.getSuggestionText(): String? {
    return if (this.isHomeOrWork()) {
        this?.content?.name
    } else {
        val title = this?.title
        var subtitle = ""
        val placeContent = this?.content
        if (placeContent != null && !TextUtils.isEmpty(placeContent.name)) {
            subtitle = placeContent.name
        }
        when {
            // The title is used alone when the name is blank or matches it ignoring case, so
            // "Mall" with "mall" gives "Mall". Otherwise both are joined, so "Mall" with
            // "Downtown" gives "Mall, Downtown".
            TextUtils.isEmpty(subtitle) || title.equals(subtitle, true) -> title
            else -> "$title, $subtitle"
        }
    }
}

fun Suggestion<Place>?.isHomeOrWork(): Boolean {
    // The current-location entry is never home or work. For other entries, providerType must
    // exactly match the Home or Work name, and a null receiver yields false.
    return if ("current-location-id" == this?.id()) {
        false
    } else {
        (this?.content?.providerType.equals(ProviderType.Home.toString()) ||
            this?.content?.providerType.equals(ProviderType.Work.toString()))
    }
}
