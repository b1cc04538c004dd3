/*
 * Converts JSON objects with a single optional filters key to IzanamiRouteFilterSettings and back.
 * The nested value is handed to the IzanamiRouteFilters adapter that Moshi provides. Keys it does
 * not know are skipped.
 */
package com.meltarel.filter.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class IzanamiRouteFilterSettingsJsonAdapter(moshi: Moshi) : JsonAdapter<IzanamiRouteFilterSettings>() {
    private val options: JsonReader.Options = JsonReader.Options.of("filters")

    /**
     * Declared nullable so that a JSON null for filters is accepted and kept as null.
     */
    private val nullableIzanamiRouteFiltersAdapter: JsonAdapter<IzanamiRouteFilters?> =
            moshi.adapter(IzanamiRouteFilters::class.java, emptySet(), "filters")

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("IzanamiRouteFilterSettings").append(')') }

    override fun fromJson(reader: JsonReader): IzanamiRouteFilterSettings {
        var filters: IzanamiRouteFilters? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null and an absent key give the same result here: filters stays null.
                0 -> filters = nullableIzanamiRouteFiltersAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // No property is required, so {} gives IzanamiRouteFilterSettings(filters = null) and no
        // missingProperty check is needed.
        return IzanamiRouteFilterSettings(
            filters = filters
        )
    }

    override fun toJson(writer: JsonWriter, value_: IzanamiRouteFilterSettings?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("filters")
        // A null filters is handed to the nested adapter, and the writer's serializeNulls setting
        // decides whether the key appears.
        nullableIzanamiRouteFiltersAdapter.toJson(writer, value_.filters)
        writer.endObject()
    }
}
