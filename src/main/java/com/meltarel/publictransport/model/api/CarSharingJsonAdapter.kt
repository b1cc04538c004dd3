/*
 * Reads and writes CarSharing as a JSON object with one key, providers, whose value is decoded by
 * a Moshi adapter for List<String> built from a parameterized type. fromJson scans every key,
 * keeps the last providers value it sees, skips all other keys, and requires providers to be
 * present and non-null before it builds the result.
 */
package com.meltarel.publictransport.model.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class CarSharingJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CarSharing>() {
    private val options: JsonReader.Options = JsonReader.Options.of("providers")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "providers")

    public override fun toString(): String = buildString(32) {
            append("GeneratedJsonAdapter(").append("CarSharing").append(')')
        }

    public override fun fromJson(reader: JsonReader): CarSharing {
        var providers: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here fails at once with the key name and reader position, before
                    // the missing-property check runs.
                    providers = listOfStringAdapter.fromJson(reader)
                    if (providers == null) {
                        throw Util.unexpectedNull("providers", "providers", reader)
                    }
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Throws if the object closed without any providers key.
        return CarSharing(
                providers = providers ?: throw Util.missingProperty("providers", "providers",
                        reader)
            )
    }

    public override fun toJson(writer: JsonWriter, value_: CarSharing?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("providers")
        listOfStringAdapter.toJson(writer, value_.providers)
        writer.endObject()
    }
}
