/*
 * Row model that pairs a place suggestion with its place type, an optional index and optional
 * distance text.
 */
package com.meltarel.search.places

import com.cynenix.theme.model.Suggestion

data class PlacesItem<T>(
    val suggestion: Suggestion<T>,
    val index: Int? = null,
    val placeType: PlaceType,
    val distance: String? = null
) : PlacesAdapterViewModel()
