/*
 * Reads and writes PrerequisiteResponse.Error objects, in which source is required and message is
 * optional. fromJson fails in two ways: when source is present but JSON null, and when the source
 * key never appears. Unknown keys are skipped. toJson writes source and then message.
 */
package com.cynenix.scootersharing.io.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PrerequisiteResponse_ErrorJsonAdapter(moshi: Moshi) : JsonAdapter<PrerequisiteResponse.Error>() {
    private val options: JsonReader.Options = JsonReader.Options.of("source", "message")

    /**
     * The declared type is non-null, yet fromJson still guards the decoded value, because a JSON
     * null can come back from it.
     */
    private val sourceAdapter: JsonAdapter<PrerequisiteResponse.Error.Source>
            = moshi.adapter(PrerequisiteResponse.Error.Source::class.java, emptySet(), "source")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "message")


    override fun toString(): String = "GeneratedJsonAdapter(PrerequisiteResponse.Error)".run { "GeneratedJsonAdapter(PrerequisiteResponse.Error)" }

    override fun fromJson(reader: JsonReader): PrerequisiteResponse.Error {
        // This local is nullable only so that an absent key can be detected after the loop.
        var source: PrerequisiteResponse.Error.Source? = null
        var message: String? = null
        reader.beginObject()
        loop@
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // For {"source":null} this fails at once, with an exception naming the
                    // property and the reader's path.
                    source = sourceAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("source", "source", reader)
                }
                1 -> message = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return PrerequisiteResponse.Error(
                source = source ?: throw Util.missingProperty("source", "source", reader),
                message = message
        )
    }

    override fun toJson(writer: JsonWriter, value: PrerequisiteResponse.Error?) {
        if (value == null) {
            // Null values are rejected; wrap the adapter with nullSafe() to allow them.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("source")
        sourceAdapter.toJson(writer, value.source)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.endObject()
    }

}
