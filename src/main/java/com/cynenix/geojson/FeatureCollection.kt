package com.cynenix.geojson

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * See FeatureCollection Objects of the GeoJSON specification.
 *
 * A GeoJSON object with the type `FeatureCollection` is a [GeoJson] object and a [List<Feature>]
 * to make up a representation of a collection of features.
 *
 * @param features A feature collection object MUST have a member with the name "features". The
 * value corresponding to [features] is a collection of feature objects.
 */
@JsonClass(generateAdapter = true)
data class FeatureCollection(
    val features: List<Feature>,
    override val bbox: List<Double>? = null
) : GeoJson(), List<Feature> by features {

    /**
     * Factories for creating a [FeatureCollection] from features.
     */
    companion object {

        fun fromFeatures(features: List<Feature>) = FeatureCollection(features = features)

        fun fromFeatures(vararg features: Feature) = FeatureCollection(features = features.toList())

        @JvmField
        val CREATOR: Parcelable.Creator<FeatureCollection> = Creator()
    }

    class Creator : Parcelable.Creator<FeatureCollection> {
        /**
         * The feature count is read first, and each feature is read inline through Feature.CREATOR
         * without a class header.
         */
        override fun createFromParcel(parcel: Parcel): FeatureCollection = FeatureCollection(
            features = mutableListOf<Feature>().apply {
                (1..parcel.readInt()).forEach {
                    this += Feature.CREATOR.createFromParcel(parcel)
                }
            },
            bbox = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                ArrayList<Double>(size).apply {
                    repeat(size) {
                        add(parcel.readDouble())
                    }
                }
            }
        )

        override fun newArray(size: Int): Array<FeatureCollection?> = arrayOfNulls(size)
    }

    constructor(
        features: List<Feature>
    ) : this(
        features = features,
        bbox = null
    )

    constructor(
        vararg features: Feature
    ) : this(
        features = features.toList(),
        bbox = null
    )

    override fun toString(): String = super.toString()

    /**
     * Features are written inline with their own writeToParcel, matching the inline reading in the
     * Creator rather than writeParcelable.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(features.size)
        features.forEach { it.writeToParcel(out, flags) }
        if (bbox == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(bbox.size)
            bbox.forEach { out.writeDouble(it) }
        }
    }

    override fun describeContents(): Int = 0
}
