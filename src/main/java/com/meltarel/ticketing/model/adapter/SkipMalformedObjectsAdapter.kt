package com.meltarel.ticketing.model.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import timber.log.Timber
import java.lang.reflect.Type

/**
 * A generic JSON list adapter wrapping the normal item-wise adapter.
 * Each element is read from a peeked copy of the JsonReader, so a malformed
 * object is logged and skipped instead of failing the whole list.
 */
@Suppress("RecursivePropertyAccessor")
class SkipMalformedObjectsAdapter(private val elementAdapter: JsonAdapter<Any>) : JsonAdapter<List<Any?>>() {

    /**
     * Creates an ArrayList<Any?> given an error-tolerant JSON reader and adapter.
     *
     * @param reader the JSON reader
     * @return ArrayList of parsed objects
     */
    override fun fromJson(reader: JsonReader): List<Any?> {
        val list = ArrayList<Any?>()

        reader.beginArray()

        while (reader.hasNext()) {

            try {
                // Reading from a peeked copy leaves the real reader positioned before the element,
                // so a failure part-way through never leaves the outer stream stuck inside a
                // half-read object.
                val peek = reader.peekJson()
                list.add(elementAdapter.fromJson(peek))
            } catch (e: JsonDataException) {
                Timber.e(e, "Ignored malformed JSON object.")
            }

            // Always advances the real reader past the element, whether it parsed or not; without
            // it the loop would read the same element forever.
            reader.skipValue()
        }

        reader.endArray()

        return list
    }

    /**
     * Writes a List of objects given the JSON writer and adapter.
     *
     * @param writer JSON writer
     * @param values list of objects
     */
    override fun toJson(writer: JsonWriter, values: List<Any?>?) {
        if (values == null) {
            // Nulls are rejected here rather than written; a nullable list needs this adapter
            // wrapped with nullSafe().
            throw NullPointerException("value was null! Wrap in " + ".nullSafe() to write nullable values.")
        }

        writer.beginArray()
        for (i in 0 until values.size) {
            elementAdapter.toJson(writer, values[i])
        }
        writer.endArray()
    }

    class Factory(private val malformedType: Type) : JsonAdapter.Factory {

        override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
            // Matches only an unannotated List of the configured element type; any other type
            // returns null so Moshi falls through to the next factory.
            return if (annotations.isNotEmpty() || type != Types.newParameterizedType(List::class.java, malformedType)) {
                null
            } else {
                val elementType = Types.collectionElementType(type, MutableList::class.java)
                val elementAdapter = moshi.adapter<Any>(elementType)
                SkipMalformedObjectsAdapter(elementAdapter)
            }
        }
    }
}
