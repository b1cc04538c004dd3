/*
 * Converts Polygon to and from JSON with Moshi. Reading walks the object's names, decodes
 * coordinates and bbox through nested list adapters and skips unknown names, while a bitmask
 * records which constructor parameters were supplied. Writing always emits both fields, including
 * bbox when it is null. When bbox is absent, the Kotlin defaults constructor is looked up once by
 * reflection and cached for later reads.
 */
package com.cynenix.geojson

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PolygonJsonAdapter(moshi: Moshi) : JsonAdapter<Polygon>() {
    /**
     * The order of names here fixes the indexes selectName returns: 0 for coordinates and 1 for
     * bbox.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("coordinates", "bbox")

    private val listOfListOfListOfDoubleAdapter: JsonAdapter<List<List<List<Double>>>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Types.newParameterizedType(List::class.java, Types.newParameterizedType(List::class.java, Double::class.javaObjectType))), emptySet(), "coordinates")

    private val nullableListOfDoubleAdapter: JsonAdapter<List<Double>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Double::class.javaObjectType), emptySet(), "bbox")

    override fun toString(): String = StringBuilder(29).apply { append("GeneratedJsonAdapter(").append("Polygon").append(')') }.toString()

    override fun fromJson(reader: JsonReader): Polygon? {
        // With all bits set, every defaultable parameter uses its default; clearing a bit marks
        // that parameter as read.
        var mask0 = -1
        var coordinates: List<List<List<Double>>>? = null
        var bbox: List<Double>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for coordinates fails at once, while a missing key
                    // fails only after the object ends.
                    coordinates = listOfListOfListOfDoubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coordinates", "coordinates", reader)
                }
                1 -> {
                    bbox = nullableListOfDoubleAdapter.fromJson(reader)
                    // Clears bit 1, so -1 becomes -3 once bbox appears, even when its value is
                    // null.
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -3 means bbox was given, so the plain constructor runs; otherwise mask -1 tells the
        // defaults constructor to use bbox's default.
        if (mask0 == -3) {
            return Polygon(coordinates ?: throw Util.missingProperty("coordinates", "coordinates", reader), bbox)
        } else {
            val localConstructor: Constructor<Polygon> = this.constructorRef
                    ?: Polygon::class.java.getDeclaredConstructor(List::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                            .also { this.constructorRef = it }
            return localConstructor.newInstance(
                    coordinates ?: throw Util.missingProperty("coordinates", "coordinates", reader),
                    bbox,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Polygon?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("coordinates")
        listOfListOfListOfDoubleAdapter.toJson(writer, value_.coordinates)
        writer.name("bbox")
        nullableListOfDoubleAdapter.toJson(writer, value_.bbox)
        writer.endObject()
    }

    /**
     * Volatile so a constructor cached by one thread is seen by others; a race only repeats the
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Polygon>? = null
}
