package com.cynenix.geojson

import android.os.Parcelable

/**
 * A GeoJSON geometry; [type] is the `type` member it is written with.
 */
abstract class Geometry : Parcelable {
    abstract val type: String

    override fun toString(): String = GeoJsonAdapter.toJson(this)
}
