/*
 * Converts MultiPolygon to and from a JSON object with the keys "coordinates" and "bbox" using
 * Moshi. fromJson collects both fields and tracks in a bit mask whether bbox appeared. It then
 * builds the object either directly or through Kotlin's default-argument constructor, which it
 * finds by reflection and caches in constructorRef. toJson writes both keys through the same two
 * delegate adapters.
 */
package com.cynenix.geojson

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MultiPolygonJsonAdapter(moshi: Moshi) : JsonAdapter<MultiPolygon>() {
    private val options: JsonReader.Options = JsonReader.Options.of("coordinates", "bbox")

    private val listOfListOfListOfListOfDoubleAdapter: JsonAdapter<List<List<List<List<Double>>>>> = moshi.adapter(Types.newParameterizedType(List::class.java, Types.newParameterizedType(List::class.java, Types.newParameterizedType(List::class.java, Types.newParameterizedType(List::class.java, Double::class.javaObjectType)))), emptySet(), "coordinates")

    private val nullableListOfDoubleAdapter: JsonAdapter<List<Double>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Double::class.javaObjectType), emptySet(), "bbox")

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "MultiPolygon" + ")"
    }

    override fun fromJson(reader: JsonReader): MultiPolygon {
        var coordinates: List<List<List<List<Double>>>>? = null
        var bbox: List<Double>? = null
        // All bits start set. Reading bbox clears bit 1 (value 2), which turns -1 into -3, the
        // value that 0xfffffffd converts to.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for coordinates throws here. An absent key throws
                // missingProperty after the object ends.
                0 -> coordinates = listOfListOfListOfListOfDoubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coordinates", "coordinates", reader)
                1 -> {
                    bbox = nullableListOfDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown keys are skipped along with their values, so extra members are
                    // ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // When bbox is present, even as null, the primary constructor is called directly.
        // Otherwise the mask stays -1 and the synthetic constructor applies bbox's declared
        // default. {"coordinates":[]} takes the reflective path, and adding "bbox":null takes the
        // direct one.
        return if (mask0 == 0xfffffffd.toInt()) {
            @Suppress("UNCHECKED_CAST")
            MultiPolygon(coordinates ?: throw Util.missingProperty("coordinates", "coordinates", reader), bbox)
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<MultiPolygon> = this.constructorRef ?: MultiPolygon::class.java.getDeclaredConstructor(List::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(coordinates ?: throw Util.missingProperty("coordinates", "coordinates", reader), bbox, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: MultiPolygon?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("coordinates")
        listOfListOfListOfListOfDoubleAdapter.toJson(writer, value_.coordinates)
        writer.name("bbox")
        nullableListOfDoubleAdapter.toJson(writer, value_.bbox)
        writer.endObject()
    }

    @Volatile
    private var constructorRef: Constructor<MultiPolygon>? = null
}
