/*
 * Converts Error objects to and from JSON objects with the keys code, message and source. fromJson
 * reads the keys in any order through one adapter per field. It rejects a null or missing message.
 * It builds Error directly when source was present, or otherwise through a cached reflective
 * default-argument constructor. toJson writes all three keys in a fixed order and refuses a null
 * Error.
 */
package com.cynenix.network.errors

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ErrorJsonAdapter(moshi: Moshi) : JsonAdapter<Error>() {
    private val options: JsonReader.Options = JsonReader.Options.of("code", "message", "source")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet<Annotation>(), "code")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet<Annotation>(), "message")

    private val nullableSourceAdapter: JsonAdapter<Source?> = moshi.adapter(Source::class.java, emptySet<Annotation>(), "source")

    /**
     * The default-argument constructor is looked up on first need and reused; concurrent first
     * calls may each look it up, and the last write wins.
     */
    @Volatile
    private var constructorRef: Constructor<Error>? = null

    /**
     * The capacity 27 is the exact length of "GeneratedJsonAdapter(Error)": 21 + 5 + 1.
     */
    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Error").append(')')
    }

    override fun fromJson(reader: JsonReader): Error {
        var code_: String? = null
        var message_: String? = null
        var source_: Source? = null
        // Each set bit marks a parameter still to take its declared default; only bit 2, for
        // source, is ever cleared here.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> code_ = nullableStringAdapter.fromJson(reader)
                1 -> {
                    message_ = stringAdapter.fromJson(reader)
                    // The JSON value null for message fails at once, while code and source accept
                    // null.
                    if (message_ == null) {
                        throw Util.unexpectedNull("message", "message", reader)
                    }
                }
                2 -> {
                    source_ = nullableSourceAdapter.fromJson(reader)
                    // Clearing bit 2 records that source appeared, even as an explicit null, so
                    // the default is not used.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With source present, mask0 is 0xfffffffb and a plain call suffices; with source absent,
        // mask0 stays -1 and the default path is taken.
        return if (mask0 == 0xfffffffb.toInt()) {
            Error(
                    code = code_,
                    message = message_ ?: throw Util.missingProperty("message", "message", reader),
                    source = source_
                    )
        } else {
            // The extra Int and marker parameters form Kotlin's synthetic constructor, where each
            // bit still set in the mask makes that parameter use its default.
            val localConstructorRef = constructorRef
                    ?: Error::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                            Source::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        constructorRef = it
                    }
            localConstructorRef.newInstance(
                    code_,
                    message_ ?: throw Util.missingProperty("message", "message", reader),
                    source_,
                    mask0,
                    null
                    )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Error?) {
        // Nullable Error values must be handled by wrapping this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        nullableStringAdapter.toJson(writer, value_.code)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.name("source")
        nullableSourceAdapter.toJson(writer, value_.source)
        writer.endObject()
    }
}
