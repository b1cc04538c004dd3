/*
 * Converts between TripCatalogCategory and JSON objects with the keys "items" and "appliesToLegs".
 * fromJson collects each key into a nullable local in whatever order it arrives and skips
 * unrecognised keys. Once the object closes, it builds the category, throwing if either key was
 * absent or held null. toJson rejects a null value, then writes "items" before "appliesToLegs",
 * each through its own adapter obtained from Moshi.
 */
package com.meltarel.publictransport.model.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TripCatalogCategoryJsonAdapter(moshi: Moshi) : JsonAdapter<TripCatalogCategory>() {
    /**
     * selectName maps "items" to 0 and "appliesToLegs" to 1, so this order must match the when
     * branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("items", "appliesToLegs")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(),
        "items"
    )

    /**
     * The type is built as List of boxed Integer, so each element is read through Moshi's Integer
     * adapter.
     */
    private val listOfIntAdapter: JsonAdapter<List<Int>?> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java, Int::class.javaObjectType
        ),
        emptySet(), "appliesToLegs"
    )

    override fun toString(): String {
        val sb = StringBuilder("GeneratedJsonAdapter(TripCatalogCategory)".length)
        sb.append("GeneratedJsonAdapter(").append("TripCatalogCategory").append(')')
        return sb.toString()
    }

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): TripCatalogCategory {
        var items: String? = null
        var appliesToLegs: List<Int>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> items = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "items", "items",
                    reader
                )
                // A JSON null list fails here, while an empty array [] is accepted as an empty
                // list.
                1 -> appliesToLegs = listOfIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "appliesToLegs",
                    "appliesToLegs", reader
                )
                -1 -> {
                    // Skipping both the name and the value keeps the reader aligned on the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are detected only after endObject; if a key repeats, the last value read
        // wins.
        val result = TripCatalogCategory(
            items
                ?: throw Util.missingProperty("items", "items", reader),
            appliesToLegs
                ?: throw Util.missingProperty("appliesToLegs", "appliesToLegs", reader)
        )
        return result
    }

    override fun toJson(writer: JsonWriter, value_: TripCatalogCategory?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in a fixed order regardless of the order they were read in.
        writer.beginObject()
        writer.name("items")
        stringAdapter.toJson(writer, value_.items)
        writer.name("appliesToLegs")
        listOfIntAdapter.toJson(writer, value_.appliesToLegs)
        writer.endObject()
    }
}
