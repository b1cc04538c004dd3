/*
 * Converts TripCatalog objects to and from JSON objects with Moshi, handing each field to a nested
 * adapter taken once from the Moshi instance at construction. Reading walks the object's names in
 * any order, matches them against a fixed option table and keeps the last value seen for each
 * field. The catalog is built only after the closing brace, so all four fields must be present and
 * non-null. Writing emits the same four names in a fixed order.
 */
package com.meltarel.publictransport.model.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TripCatalogJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TripCatalog>() {
    /**
     * selectName returns a position in this list, so positions 0 to 3 must stay aligned with the
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", 
            "timeZone", "lowestRegularPrice", "categories")

    /**
     * This one String adapter is shared by both id and timeZone.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "id")

    private val tripPriceAdapter: JsonAdapter<TripPrice> =
            moshi.adapter(TripPrice::class.java, emptySet(), "lowestRegularPrice")

    private val listOfTripCatalogCategoryAdapter:
            JsonAdapter<List<TripCatalogCategory>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            TripCatalogCategory::class.java), emptySet(), "categories")

    /**
     * The capacity of 33 is exactly the 21 characters before the class name, plus the 11 of
     * "TripCatalog", plus the closing parenthesis.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("TripCatalog").append(')') 
    }

    override fun fromJson(reader: JsonReader): TripCatalog {
        reader.beginObject()
        var id: String? = null
        var timeZone: String? = null
        var lowestRegularPrice: TripPrice? = null
        var categories: List<TripCatalogCategory>? = null
        // Duplicate keys overwrite earlier values, so {"id":"a","id":"b"} yields id "b".
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is rejected here, apart from an absent key, which is
                    // caught only after the loop.
                    id = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    timeZone = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("timeZone", "timeZone", reader)
                }
                2 -> {
                    lowestRegularPrice = tripPriceAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("lowestRegularPrice", "lowestRegularPrice", reader)
                }
                3 -> {
                    categories = listOfTripCatalogCategoryAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("categories", "categories", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys are detected only now, and the first missing one in argument order (id,
        // timeZone, lowestRegularPrice, categories) raises the error.
        return TripCatalog(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            timeZone = timeZone ?: throw Util.missingProperty("timeZone", "timeZone", reader),
            lowestRegularPrice = lowestRegularPrice ?: throw
                    Util.missingProperty("lowestRegularPrice", "lowestRegularPrice", reader),
            categories = categories ?: throw Util.missingProperty("categories", "categories", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TripCatalog?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("timeZone")
        stringAdapter.toJson(writer, value_.timeZone)
        writer.name("lowestRegularPrice")
        tripPriceAdapter.toJson(writer, value_.lowestRegularPrice)
        writer.name("categories")
        listOfTripCatalogCategoryAdapter.toJson(writer, value_.categories)
        writer.endObject()
    }
}
