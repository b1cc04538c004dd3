/*
 * Reads and writes BookResponse as a JSON object with one required content field. That value goes
 * through Moshi's adapter for Any, so JSON objects, arrays, strings, numbers and booleans come
 * back as maps, lists, strings, doubles and booleans.
 */
package com.cynenix.msp.book.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.io.IOException

class BookResponseJsonAdapter(moshi: Moshi) : JsonAdapter<BookResponse>() {
    private val options = JsonReader.Options.of("content")

    /**
     * Numbers read through this adapter come back as Double, so 3 becomes 3.0.
     */
    private val anyAdapter = moshi.adapter<Any>(Any::class.java, emptySet(), "content")

    override fun fromJson(reader: JsonReader): BookResponse {
        var content: Any? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // A JSON null content throws instead of being stored.
                0 -> content = this.anyAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("content", "content", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return BookResponse(
                content = content ?: throw Util.missingProperty("content", "content", reader)
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: BookResponse?) {
        // Null input is refused here, so callers that need to write null must wrap this adapter
        // with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("content")
        this.anyAdapter.toJson(writer, value_.content)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(BookResponse)"
}
