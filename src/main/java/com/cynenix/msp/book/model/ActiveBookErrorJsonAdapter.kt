/*
 * Reads and writes ActiveBookError as a JSON object with one required errors array and hands each
 * element to Moshi's adapter for ActiveBookError.Error. Moshi finds this class for ActiveBookError
 * through that type's @JsonClass(generateAdapter = true) annotation.
 */
package com.cynenix.msp.book.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.io.IOException

class ActiveBookErrorJsonAdapter(moshi: Moshi) : JsonAdapter<ActiveBookError>() {
    /**
     * selectName returns index 0 from this table for the errors key and -1 for any other key.
     */
    private val options = JsonReader.Options.of("errors")

    private val listOfErrorAdapter = moshi.adapter<List<ActiveBookError.Error>>(
            Types.newParameterizedType(List::class.java, ActiveBookError.Error::class.java), emptySet(), "errors")

    override fun fromJson(reader: JsonReader): ActiveBookError {
        var errors: List<ActiveBookError.Error>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // An explicit JSON null for errors throws instead of leaving a null list.
                0 -> errors = this.listOfErrorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errors", "errors", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If errors never appeared, reading fails with a missing-property error; a repeated key
        // keeps the last value.
        return ActiveBookError(
                errors = errors ?: throw Util.missingProperty("errors", "errors", reader)
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: ActiveBookError?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("errors")
        this.listOfErrorAdapter.toJson(writer, value_.errors)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ActiveBookError)"
}
