/*
 * List row that carries the pick-on-map suggestion.
 */
package com.meltarel.search.places

data class SetOnMapItem(val suggestion: SetOnMapSuggestion) : PlacesAdapterViewModel()
