package com.meltarel.search.places

/**
 * List row showing a section title (recent searches, favorites).
 */
data class PlacesSectionHeader(val name: String) : PlacesAdapterViewModel()
