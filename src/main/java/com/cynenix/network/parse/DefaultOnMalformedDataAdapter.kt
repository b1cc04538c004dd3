/*
 * Wraps the next Moshi adapter for one exact type so that a value failing with JsonDataException
 * becomes a configured default instead of failing the whole document. The delegate reads from a
 * peeked copy of the stream, and the real reader then skips the value, so the reader ends up past
 * that value whether parsing succeeded or not. Writing goes straight to the delegate.
 */
package com.cynenix.network.parse

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson
import timber.log.Timber
import java.lang.reflect.Type

class DefaultOnMalformedDataAdapter<T> private constructor(private val delegate: JsonAdapter<T>, private val defaultValue: T?) : JsonAdapter<T>() {

    companion object {
        fun <T> factory(type: Class<T>, defaultValue: T? = null) = object : Factory {
            override fun create(requestedType: Type, annotations: MutableSet<out Annotation>, moshi: Moshi): JsonAdapter<*>? {
                // Compares with the exact requested type, so a parameterized type such as List<T>
                // gets no wrapper.
                if (type != requestedType) return null
                // nextAdapter skips this factory, so the delegate is the adapter Moshi would
                // otherwise pick and no wrapping loop occurs.
                val delegate = moshi.nextAdapter<T>(this, type, annotations)
                return DefaultOnMalformedDataAdapter(delegate, defaultValue)
            }
        }
    }

    @FromJson
    override fun fromJson(reader: JsonReader): T? {
        val peekedReader = reader.peekJson()
        val newValue = try {
            delegate.fromJson(peekedReader)
        } catch (exception: JsonDataException) {
            /**
             * Encapsulates incorrectly formatted data that is missing essential fields without aborting the entire data stream.
             * The reader continues processing the data as if it has parsed the value correctly.
             */
            Timber.e("Invalid model. The model parsed with JsonDataException, it returned the default value: $defaultValue as a fallback\n $exception")
            defaultValue
        } finally {
            peekedReader.close()
        }
        // Only JsonDataException is caught; a syntax error raised as an IOException still
        // propagates once the peeked reader is closed.
        reader.skipValue()
        return newValue
    }

    @ToJson
    override fun toJson(writer: JsonWriter, value: T?) {
        delegate.toJson(writer, value)
    }
}
