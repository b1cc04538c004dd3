/*
 * Reads and writes RemoteCategories as a JSON object with one "categories" key and hands the list
 * itself to a Moshi adapter for List<RemoteCategory>. fromJson loops over the keys, and a repeated
 * key overwrites the earlier value. Unknown keys are skipped, and a null or absent list fails.
 * toJson writes that single key.
 */
package com.cynenix.mobility.config.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RemoteCategoriesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteCategories>() {
    /**
     * selectName returns 0 for "categories" and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("categories")

    private val listOfRemoteCategoryAdapter: JsonAdapter<List<RemoteCategory>> =
        moshi.adapter<List<RemoteCategory>>(Types.newParameterizedType(List::class.java,
        RemoteCategory::class.java), emptySet(), "categories")

    public override fun toString(): String = buildString(38) {
            append("GeneratedJsonAdapter(").append("RemoteCategories").append(')') }

    public override fun fromJson(reader: JsonReader): RemoteCategories {
        var categories: List<RemoteCategory>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws at once rather than leaving the field unset.
                0 -> categories = listOfRemoteCategoryAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("categories", "categories", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key leaves categories null and throws here; an empty array is accepted as an
        // empty list.
        return RemoteCategories(
            categories = categories ?: throw Util.missingProperty("categories", "categories",
                    reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: RemoteCategories?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("categories")
        // An empty list is still written, giving {"categories":[]}.
        listOfRemoteCategoryAdapter.toJson(writer, value_.categories)
        writer.endObject()
    }
}
