// Stands in for the Mapbox Maps SDK: only the members the project's code calls. The source keeps
// the features it was given.
package com.mapbox.maps.extension.style.sources.generated

import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection

class GeoJsonSource private constructor(val sourceId: String) {
    var features: List<Feature> = emptyList()
        private set

    fun featureCollection(value: FeatureCollection) = apply { features = value.features().orEmpty() }

    /**
     * Sets the data from GeoJSON text; an empty text clears it.
     */
    fun data(value: String) = apply {
        features = if (value.isEmpty()) emptyList() else FeatureCollection.fromJson(value).features().orEmpty()
    }

    class Builder(private val sourceId: String) {
        fun build() = GeoJsonSource(sourceId)
    }
}
