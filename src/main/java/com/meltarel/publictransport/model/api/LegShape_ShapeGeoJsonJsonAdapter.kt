/*
 * Converts LegShape.ShapeGeoJson to and from a JSON object with keys type, color and value. Each
 * field is handled by an adapter obtained from the given Moshi instance. fromJson accepts the keys
 * in any order, skips unknown keys, and requires all three keys to be present and non-null. toJson
 * writes the three keys in a fixed order and rejects a null root value.
 */
package com.meltarel.publictransport.model.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class LegShape_ShapeGeoJsonJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LegShape.ShapeGeoJson>() {
    /**
     * The position of each name here is the index that selectName returns, and the when branches
     * in fromJson rely on it; reordering the names would misroute fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type",
        "color",
        "value")

    private val legShapeTypeAdapter: JsonAdapter<LegShapeType> = moshi.adapter(LegShapeType::class.java,
        emptySet(), "type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "color")

    private val geoJsonValueAdapter: JsonAdapter<LegShape.ShapeGeoJson.GeoJsonValue> =
        moshi.adapter(LegShape.ShapeGeoJson.GeoJsonValue::class.java, emptySet(), "value")

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("LegShape.ShapeGeoJson").append(')') }

    /**
     * Fields are collected into nullable locals because keys may come in any order; if a key is
     * repeated, its last value wins.
     */
    override fun fromJson(reader: JsonReader): LegShape.ShapeGeoJson {
        var type: LegShapeType? = null
        var color: String? = null
        var value_: LegShape.ShapeGeoJson.GeoJsonValue? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails right away with unexpectedNull, while an absent key
                // is only reported after the object is closed.
                0 -> type = legShapeTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                        "type", reader)
                1 -> color = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("color",
                        "color", reader)
                2 -> value_ = geoJsonValueAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("value__", "value", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName returns -1 for an unrecognised name; skipping both the name and
                    // its value keeps the reader aligned on the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any key that never appeared leaves its local null, so missingProperty raises a
        // JsonDataException naming that property.
        return LegShape.ShapeGeoJson(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            color = color ?: throw Util.missingProperty("color", "color", reader),
            value = value_ ?: throw Util.missingProperty("value__", "value", reader)
        )
    }

    /**
     * A null root is rejected; callers that need nulls must wrap the adapter in nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: LegShape.ShapeGeoJson?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        legShapeTypeAdapter.toJson(writer, value_.type)
        writer.name("color")
        stringAdapter.toJson(writer, value_.color)
        writer.name("value")
        geoJsonValueAdapter.toJson(writer, value_.value)
        writer.endObject()
    }
}
