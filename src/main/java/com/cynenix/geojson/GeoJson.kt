package com.cynenix.geojson

import android.os.Parcelable

/**
 * A GeoJSON object that is not a [Geometry]: a [Feature] or a [FeatureCollection].
 */
abstract class GeoJson : Parcelable {
    abstract val bbox: List<Double>?

    override fun toString(): String = GeoJsonAdapter.toJson(this)
}
