/*
 * Reads and writes PrerequisiteResponse.Error.Source, an object with a single optional "field"
 * key. The value of that key is decoded into a SourceState by the adapter Moshi supplies. Any
 * other key is skipped, and a missing or null "field" leaves the property null. toJson rejects a
 * null Source and always writes the "field" name.
 */
package com.cynenix.scootersharing.io.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PrerequisiteResponse_Error_SourceJsonAdapter(moshi: Moshi) :
    JsonAdapter<PrerequisiteResponse.Error.Source>() {
    /**
     * With only one name, selectName returns 0 for "field" and -1 for anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("field")

    private val nullableSourceStateAdapter: JsonAdapter<PrerequisiteResponse.Error.Source.SourceState?> =
        moshi.adapter(
            PrerequisiteResponse.Error.Source.SourceState::class.java,
            emptySet(), "field"
        )


    override fun toString(): String =
        "GeneratedJsonAdapter(PrerequisiteResponse.Error.Source)"

    override fun fromJson(reader: JsonReader): PrerequisiteResponse.Error.Source {
        var field: PrerequisiteResponse.Error.Source.SourceState? = null
        reader.beginObject()
        loop@
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // A repeated "field" key keeps the last value read.
                0 -> field = nullableSourceStateAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return PrerequisiteResponse.Error.Source(
            field = field
        )
    }

    override fun toJson(writer: JsonWriter, value: PrerequisiteResponse.Error.Source?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("field")
        // The name is written even when field is null, so output always contains the "field" key.
        nullableSourceStateAdapter.toJson(writer, value.field)
        writer.endObject()
    }
}
