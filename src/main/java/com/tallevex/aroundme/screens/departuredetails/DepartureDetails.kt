/*
 * Bundles the journey stops, map feature collection and modality colors that Moshi reads for
 * departure details.
 */
package com.tallevex.aroundme.screens.departuredetails

import com.cynenix.geojson.FeatureCollection
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DepartureDetails(
    val stops: List<JourneyStop>,
    val geojson: FeatureCollection,
    val modalityColors: ModalityColors
)
