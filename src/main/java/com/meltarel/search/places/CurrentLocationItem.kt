/*
 * Row model for the current-location action, rendered by ActionViewHolder.
 */
package com.meltarel.search.places

import com.cynenix.search.suggestions.CurrentLocationSuggestion

data class CurrentLocationItem(
    val suggestion: CurrentLocationSuggestion
) : PlacesAdapterViewModel()
