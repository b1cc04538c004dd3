/*
 * Converts IconUrl to and from a JSON object with the keys iconUrl, mapMarkerUrl and
 * breadcrumbIconUrl. fromJson walks the object once, matching names against a prebuilt options
 * table, keeping the last value seen for a repeated key and skipping unknown keys. The object is
 * built only after endObject, so a missing iconUrl is reported there. toJson always writes all
 * three keys, including null ones.
 */
package com.meltarel.publictransport.model.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class IconUrlJsonAdapter(moshi: Moshi) : JsonAdapter<IconUrl>() {
    /**
     * Index order here is what the when branches in fromJson match on: 0 is iconUrl, 1 is
     * mapMarkerUrl, 2 is breadcrumbIconUrl.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("iconUrl",
            "mapMarkerUrl",
            "breadcrumbIconUrl")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "iconUrl")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "mapMarkerUrl")

    /**
     * Capacity 29 is the exact length of GeneratedJsonAdapter(IconUrl).
     */
    public override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("IconUrl").append(')')
    }

    public override fun fromJson(reader: JsonReader): IconUrl? {
        var iconUrl: String? = null
        var mapMarkerUrl: String? = null
        var breadcrumbIconUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for iconUrl fails here at once, while an absent key fails
                // only when the object is constructed.
                0 -> iconUrl = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("iconUrl", "iconUrl", reader)
                1 -> mapMarkerUrl = nullableStringAdapter.fromJson(reader)
                2 -> breadcrumbIconUrl = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // For an unrecognized name, both the name and its value must be consumed so
                    // the loop can read the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return IconUrl(
                iconUrl = iconUrl ?: throw Util.missingProperty("iconUrl", "iconUrl", reader),
                mapMarkerUrl = mapMarkerUrl,
                breadcrumbIconUrl = breadcrumbIconUrl
        )
    }

    public override fun toJson(writer: JsonWriter, value_: IconUrl?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("iconUrl")
        stringAdapter.toJson(writer, value_.iconUrl)
        writer.name("mapMarkerUrl")
        nullableStringAdapter.toJson(writer, value_.mapMarkerUrl)
        writer.name("breadcrumbIconUrl")
        nullableStringAdapter.toJson(writer, value_.breadcrumbIconUrl)
        writer.endObject()
    }
}
