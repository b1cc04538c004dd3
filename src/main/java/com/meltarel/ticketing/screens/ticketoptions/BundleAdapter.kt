/*
 * Converts Android Bundles to and from JSON through Moshi. Reading takes two passes. First,
 * readObject, readValue, readArray and readNumber turn the JSON into plain Kotlin values, keeping
 * objects as ordered lists of name/value pairs. Then toBundle picks a Bundle put method from each
 * value's runtime type. Writing walks the Bundle keys and hands each non-null value to the Moshi
 * adapter for its type, while Factory hands out one shared instance for any Bundle type.
 */
package com.meltarel.ticketing.screens.ticketoptions

import android.os.Bundle
import android.os.Parcelable
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Token.BEGIN_ARRAY
import com.squareup.moshi.JsonReader.Token.BEGIN_OBJECT
import com.squareup.moshi.JsonReader.Token.BOOLEAN
import com.squareup.moshi.JsonReader.Token.END_ARRAY
import com.squareup.moshi.JsonReader.Token.END_OBJECT
import com.squareup.moshi.JsonReader.Token.NAME
import com.squareup.moshi.JsonReader.Token.NULL
import com.squareup.moshi.JsonReader.Token.NUMBER
import com.squareup.moshi.JsonReader.Token.STRING
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException
import java.lang.reflect.Type
import kotlin.math.ceil

class BundleAdapter(private val moshi: Moshi) : JsonAdapter<Bundle>() {

    override fun fromJson(reader: JsonReader): Bundle? {
        return when (reader.peek()) {
            // A JSON null yields a null Bundle, and any token other than null or an object is
            // rejected with the reader path.
            NULL -> reader.nextNull()
            BEGIN_OBJECT -> reader.readObject().toBundle()
            else -> throw IOException("expecting object: ${reader.path}")
        }
    }

    override fun toJson(writer: JsonWriter, value: Bundle?) {
        if (value == null) {
            writer.nullValue()
            return
        }

        writer.beginObject()
        for (key in value.keySet()) {
            writer.name(key)

            val keyValue = value[key]
            if (keyValue == null) {
                writer.nullValue()
            } else {
                // Lists are looked up as the List interface rather than their concrete class, so
                // Moshi's collection adapter writes them; every other value uses the adapter for
                // its own runtime class.
                val valueType: Type = if (keyValue is List<*>) List::class.java else keyValue.javaClass
                moshi.adapter<Any>(valueType).toJson(writer, keyValue)
            }
        }
        writer.endObject()
    }

    /**
     * Keys are put in JSON order, so a repeated key keeps its last value. A list is typed by its
     * first element, and filterIsInstance drops later elements of other types.
     */
    @Suppress("UNCHECKED_CAST", "USELESS_IS_CHECK")
    private fun List<Pair<String, Any?>>.toBundle(): Bundle {
        val bundle = Bundle()
        forEach { (key, value) ->
            when (value) {
                is String -> bundle.putString(key, value)
                is Int -> bundle.putInt(key, value)
                is Long -> bundle.putLong(key, value)
                is Double -> bundle.putDouble(key, value)
                is Boolean -> bundle.putBoolean(key, value)
                is Parcelable -> bundle.putParcelable(key, value)
                is List<*> -> when (value.firstOrNull()) {
                    // An empty array, an empty object or an array starting with null leaves the
                    // key out of the Bundle entirely.
                    null -> {
                        // No-op
                    }
                    is Pair<*, *> -> bundle.putParcelable(key, value.filterIsInstance<Pair<String, Any?>>().toBundle())
                    is String -> bundle.putStringArrayList(key, ArrayList(value.filterIsInstance<String>()))
                    is Int -> when {
                        // Int-first lists widen as needed: [1, 2] becomes an Integer ArrayList,
                        // [1, 3000000000] a long array, and [1, 2.5] a double array.
                        value.none { it is Long || it is Double } -> bundle.putIntegerArrayList(key, ArrayList(value.filterIsInstance<Int>()))
                        value.none { it is Double } -> bundle.putLongArray(key, value.filterIsInstance<Number>().map { it.toLong() }.toLongArray())
                        else -> bundle.putDoubleArray(key, value.filterIsInstance<Number>().map { it.toDouble() }.toDoubleArray())
                    }
                    is Long -> if (value.none { it is Double }) {
                        bundle.putLongArray(key, value.filterIsInstance<Number>().map { it.toLong() }.toLongArray())
                    } else {
                        bundle.putDoubleArray(key, value.filterIsInstance<Number>().map { it.toDouble() }.toDoubleArray())
                    }
                    is Double -> bundle.putDoubleArray(key, value.filterIsInstance<Number>().map { it.toDouble() }.toDoubleArray())
                    is Boolean -> bundle.putBooleanArray(key, value.filterIsInstance<Boolean>().toBooleanArray())
                    is List<*> -> bundle.putParcelableArrayList(key, ArrayList(value.map { (it as List<Pair<String, Any?>>).toBundle() }))
                    else -> throw IOException("Unparseable List key: $key, value: $value")
                }
                else -> throw IOException("Unparseable key: $key, value: $value")
            }
        }
        return bundle
    }

    /**
     * Reads one object into name/value pairs in document order, with nested values coming from
     * readValue as pair lists or element lists.
     */
    private fun JsonReader.readObject(): List<Pair<String, Any?>> {
        val pairs = mutableListOf<Pair<String, Any?>>()
        beginObject()
        while (peek() != END_OBJECT) {
            when (peek()) {
                NAME -> pairs += nextName() to readValue()
                else -> throw IOException("expecting object: $path")
            }
        }
        endObject()
        return pairs
    }

    private fun JsonReader.readValue(): Any? {
        return when (peek()) {
            NULL -> this.nextNull()
            BEGIN_OBJECT -> readObject()
            BEGIN_ARRAY -> readArray()
            BOOLEAN -> nextBoolean()
            NUMBER -> readNumber()
            STRING -> nextString()
            else -> throw IOException("expecting value: $path")
        }
    }

    /**
     * nextDouble also accepts integer literals. For example, 3 reads as 3.0, which equals its
     * ceiling, so it becomes Int 3. 3000000000 falls outside the Int range and stays Long. 2.5
     * minus its ceiling 3.0 is -0.5, so it stays Double.
     */
    private fun JsonReader.readNumber(): Any {
        val value = nextDouble()
        // Whole numbers become Int or Long, everything else stays Double
        return if (value - ceil(value) == 0.0) {
            val longValue = value.toLong()
            if (longValue in (Int.MIN_VALUE..Int.MAX_VALUE)) longValue.toInt() else longValue
        } else {
            value
        }
    }

    private fun JsonReader.readArray(): List<Any?> {
        val array = mutableListOf<Any?>()
        beginArray()
        while (peek() != END_ARRAY) {
            array += readValue()
        }
        endArray()
        return array
    }

    object Factory : JsonAdapter.Factory {

        /**
         * Built on the first matching create call with that call's Moshi, then reused for every
         * later request, whichever Moshi asks.
         */
        lateinit var adapter: BundleAdapter

        /**
         * Matches Bundle or any subclass, and returns null for other types so Moshi goes on to its
         * next factory.
         */
        override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
            return if (Bundle::class.java.isAssignableFrom(Types.getRawType(type))) {
                if (!this::adapter.isInitialized) adapter = BundleAdapter(moshi)
                adapter
            } else {
                null
            }
        }
    }
}
