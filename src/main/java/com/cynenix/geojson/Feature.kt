package com.cynenix.geojson

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * See Feature Objects of the GeoJSON specification.
 *
 * [Feature] is a [GeoJson] object with the additional member `properties`.
 * The value of the `properties` member is an object (any JSON object or a JSON `null` value).
 * Additionally, if the [Feature] has a top-level member `id`, the value of this member must
 * be either a JSON string or number.
 *
 * @param id An optional identifier of this feature.
 *
 * @param geometry Represents a geographic location. A Feature object has a member with the
 * name "geometry". The value of the geometry member is a [Geometry] object.
 *
 * @param properties Contains a semantic description associated with the [geometry].
 * A Feature object has a member with the name "properties". The value of the properties member is
 * an object (any JSON object or a JSON null value).
 */
@JsonClass(generateAdapter = true)
data class Feature(
    val geometry: Geometry,
    val id: String? = null,
    val properties: JsonObject? = null,
    override val bbox: List<Double>? = null,
    val contentDescription: String? = null
) : GeoJson() {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Feature> = Creator()
    }

    /**
     * The read order here must mirror writeToParcel exactly: geometry, id, properties flag, bbox
     * flag and values, content description.
     */
    class Creator : Parcelable.Creator<Feature> {
        @Suppress("CyclomaticComplexMethod")
        override fun createFromParcel(parcel: Parcel): Feature {
            // Reading the geometry with this class loader is what lets a Geometry subclass be
            // restored from the parcel.
            val geometry = parcel.readParcelable<Geometry>(Feature::class.java.classLoader)
            val id = parcel.readString()
            // An int of 0 marks absent properties; any other value means a JsonObject follows.
            val properties = when (parcel.readInt() == 0) {
                true -> null
                false -> JsonObject.CREATOR.createFromParcel(parcel)
            }
            // The bbox is written as a presence flag, then its size, then each value, so the size
            // is only read when the flag is nonzero.
            val bbox = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                ArrayList<Double>(size).apply {
                    repeat(size) {
                        add(parcel.readDouble())
                    }
                }
            }
            val contentDescription = parcel.readString()
            // The geometry is required, so a parcel lacking one throws here instead of building an
            // invalid feature.
            return Feature(
                geometry = geometry!!,
                id = id,
                properties = properties,
                bbox = bbox,
                contentDescription = contentDescription
            )
        }

        override fun newArray(size: Int): Array<Feature?> = arrayOfNulls(size)
    }

    /**
     * This constructor keeps id before geometry for callers that pass arguments positionally in
     * that order.
     */
    constructor(
        id: String? = null,
        geometry: Geometry,
        properties: JsonObject? = null
    ) : this(
        geometry = geometry,
        id = id,
        properties = properties,
        bbox = null
    )

    constructor(
        id: String?,
        geometry: Geometry,
        properties: JsonObject?,
        contentDescription: String?
    ) : this(
        geometry = geometry,
        id = id,
        properties = properties,
        bbox = null,
        contentDescription = contentDescription
    )

    constructor(
        geometry: Geometry,
        properties: JsonObject? = null
    ) : this(
        geometry = geometry,
        id = null,
        properties = properties,
        bbox = null,
        contentDescription = null
    )

    /**
     * The builder lambda is applied once here, so the resulting JsonObject is fixed at
     * construction.
     */
    constructor(
        geometry: Geometry,
        properties: JsonObjectBuilder.() -> Unit
    ) : this(
        geometry = geometry,
        id = null,
        properties = JsonObjectBuilder().apply(properties).build(),
        bbox = null,
        contentDescription = null
    )

    override fun toString(): String = super.toString()

    /**
     * Fields are written in the same order the Creator reads them; changing one side alone
     * corrupts every later field.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(geometry, flags)
        out.writeString(id)
        // Properties are written inline after a flag rather than as a Parcelable, so the Creator
        // must call JsonObject.CREATOR directly.
        if (properties == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            properties.writeToParcel(out, flags)
        }
        if (bbox == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(bbox.size)
            bbox.forEach { out.writeDouble(it) }
        }
        out.writeString(contentDescription)
    }

    override fun describeContents(): Int = 0
}
