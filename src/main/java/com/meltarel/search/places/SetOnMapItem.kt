package com.meltarel.search.places

/**
 * List row wrapping the single "set on map" suggestion.
 */
internal data class SetOnMapItem(val suggestion: SetOnMapSuggestion) : PlacesAdapterViewModel()
