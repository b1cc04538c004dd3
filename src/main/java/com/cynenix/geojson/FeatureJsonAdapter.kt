/*
 * Converts Feature to and from JSON. `geometry` is required, while `id`, `properties`, `bbox` and
 * `contentDescription` may be absent or null and then stay null. Each member goes to an adapter
 * from the given Moshi, and one String adapter serves both text members.
 */
package com.cynenix.geojson

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FeatureJsonAdapter(moshi: Moshi) : JsonAdapter<Feature>() {
    /**
     * The order of these names fixes the case numbers below, from geometry as 0 to
     * contentDescription as 4.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("geometry", "id", "properties", "bbox", "contentDescription")

    private val geometryAdapter: JsonAdapter<Geometry> =
        moshi.adapter(Geometry::class.java, emptySet(), "geometry")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val nullableJsonObjectAdapter: JsonAdapter<JsonObject?> =
        moshi.adapter(JsonObject::class.java, emptySet(), "properties")

    private val nullableListOfDoubleAdapter: JsonAdapter<List<Double>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Double::class.javaObjectType), emptySet(), "bbox"
    )

    override fun toString(): String = "GeneratedJsonAdapter(Feature)"

    override fun fromJson(reader: JsonReader): Feature {
        var geometry: Geometry? = null
        var id: String? = null
        var properties: JsonObject? = null
        var bbox: List<Double>? = null
        var contentDescription: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // JSON null for geometry throws at once; leaving it out throws after endObject.
                0 -> geometry = geometryAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("geometry", "geometry", reader)
                // Repeated names overwrite earlier values, so the last occurrence wins.
                1 -> id = nullableStringAdapter.fromJson(reader)
                2 -> properties = nullableJsonObjectAdapter.fromJson(reader)
                3 -> bbox = nullableListOfDoubleAdapter.fromJson(reader)
                4 -> contentDescription = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Any other member, for example `type`, is skipped with its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {"geometry":{…},"id":"a","extra":5} the result has id "a", while properties, bbox
        // and contentDescription stay null.
        return Feature(
            geometry = geometry ?: throw Util.missingProperty("geometry", "geometry", reader),
            id = id,
            properties = properties,
            bbox = bbox,
            contentDescription = contentDescription
        )
    }

    override fun toJson(writer: JsonWriter, value_: Feature?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All five names are written in a fixed order, and each name is passed to the writer even
        // when its member is null. A null value_ is rejected above rather than written as JSON
        // null.
        writer.beginObject()
        writer.name("geometry")
        geometryAdapter.toJson(writer, value_.geometry)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("properties")
        nullableJsonObjectAdapter.toJson(writer, value_.properties)
        writer.name("bbox")
        nullableListOfDoubleAdapter.toJson(writer, value_.bbox)
        writer.name("contentDescription")
        nullableStringAdapter.toJson(writer, value_.contentDescription)
        writer.endObject()
    }
}
