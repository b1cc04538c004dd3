/*
 * Reads and writes Point as a JSON object with "coordinates" and "bbox" through Moshi, in the same
 * way as MultiPolygonJsonAdapter but with a flat list of doubles. A bit mask records whether bbox
 * appeared. It decides between a direct constructor call and a default-argument constructor found
 * by reflection and kept in constructorRef.
 */
package com.cynenix.geojson

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PointJsonAdapter(moshi: Moshi) : JsonAdapter<Point>() {
    private val options: JsonReader.Options = JsonReader.Options.of("coordinates", "bbox")

    /**
     * Both fields use List<Double> with boxed elements. The non-null guarantee for coordinates
     * comes from the elvis check in fromJson.
     */
    private val listOfDoubleAdapter: JsonAdapter<List<Double>> = moshi.adapter(Types.newParameterizedType(List::class.java, Double::class.javaObjectType), emptySet(), "coordinates")

    private val nullableListOfDoubleAdapter: JsonAdapter<List<Double>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Double::class.javaObjectType), emptySet(), "bbox")

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "Point" + ")"
    }

    override fun fromJson(reader: JsonReader): Point {
        var coordinates: List<Double>? = null
        var bbox: List<Double>? = null
        // -1 has every bit set. Reading bbox clears bit 1, leaving -3 (0xfffffffd).
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A literal null here throws unexpectedNull. A missing key instead reaches
                // missingProperty after endObject.
                0 -> coordinates = listOfDoubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coordinates", "coordinates", reader)
                1 -> {
                    bbox = nullableListOfDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // {"coordinates":[10,20]} leaves the mask at -1, so the synthetic constructor fills bbox
        // with its default null. {"coordinates":[10,20],"bbox":[0,0,1,1]} gives -3 and a direct
        // call.
        return if (mask0 == 0xfffffffd.toInt()) {
            @Suppress("UNCHECKED_CAST")
            Point(coordinates ?: throw Util.missingProperty("coordinates", "coordinates", reader), bbox)
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Point> = this.constructorRef ?: Point::class.java.getDeclaredConstructor(List::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing null fills the synthetic constructor's marker parameter.
            localConstructor.newInstance(coordinates ?: throw Util.missingProperty("coordinates", "coordinates", reader), bbox, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: Point?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("coordinates")
        listOfDoubleAdapter.toJson(writer, value_.coordinates)
        writer.name("bbox")
        // bbox goes through the nullable adapter, which accepts a null box.
        nullableListOfDoubleAdapter.toJson(writer, value_.bbox)
        writer.endObject()
    }

    @Volatile
    private var constructorRef: Constructor<Point>? = null
}
