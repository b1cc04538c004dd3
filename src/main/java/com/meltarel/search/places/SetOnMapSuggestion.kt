/*
 * Pick-on-map suggestion that uses the label as both title and content, with the id
 * SuggestionViewHolder excludes from options.
 */
package com.meltarel.search.places

import com.cynenix.theme.model.Suggestion

class SetOnMapSuggestion(pinOnMapItemTitle: String) : Suggestion<String>(
    pinOnMapItemTitle,
    0,
    0,
    "PIN_SELECT_ON_MAP",
    icon = R.drawable.mobility_ic_pin_location,
    content = pinOnMapItemTitle
) {
    companion object
}
