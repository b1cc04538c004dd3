/*
 * Reads and writes LineString as a JSON object with coordinates and bbox members, and skips any
 * other names while reading. A bit mask records whether bbox appeared in the input. That record
 * decides whether the Kotlin constructor is called directly, or through a cached reflective
 * constructor that applies bbox's default. Writing names coordinates first and bbox second.
 */
package com.cynenix.geojson

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter for [LineString].
 */
public class LineStringJsonAdapter(moshi: Moshi) : JsonAdapter<LineString>() {
  private val options: JsonReader.Options = JsonReader.Options.of("coordinates", "bbox")

  private val listOfListOfDoubleAdapter: JsonAdapter<List<List<Double>>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Types.newParameterizedType(List::class.java, Double::class.javaObjectType)),
      emptySet(), "coordinates")

  private val nullableListOfDoubleAdapter: JsonAdapter<List<Double>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Double::class.javaObjectType),
      emptySet(), "bbox")

  /**
   * Volatile so that a constructor cached by one thread is seen by other threads; a race only
   * looks it up twice.
   */
  @Volatile
  private var constructorRef: Constructor<LineString>? = null

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("LineString").append(')')
    }

  override fun fromJson(reader: JsonReader): LineString {
    var coordinates: List<List<Double>>? = null
    var bbox: List<Double>? = null
    // All bits start set; clearing bit 1 (value 2) means bbox was present in the input, even when
    // its value was null.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null here fails at once, while a coordinates member that is absent is only caught
        // after the loop.
        0 -> {
            // coordinates
            coordinates = listOfListOfDoubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coordinates", "coordinates", reader)
        }
        1 -> {
            // bbox
            bbox = nullableListOfDoubleAdapter.fromJson(reader)
              // Mark the defaulted bbox parameter as explicitly set.
              mask = mask and 0x00000002.inv()
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"coordinates": [[0,0],[1,1]], "bbox": null} the mask becomes -3 and the primary
    // constructor runs with bbox null. Without a bbox key the mask stays -1, and the reflective
    // path lets the default fill bbox.
    if (mask == 0xfffffffd.toInt()) {
        // Every defaulted parameter was read, so the primary constructor can be used.
          @Suppress("UNCHECKED_CAST", "USELESS_CAST")
          return LineString(
          coordinates = coordinates ?: throw Util.missingProperty("coordinates", "coordinates", reader),
          bbox = bbox
          )
    } else {
        @Suppress("USELESS_CAST")
          val localConstructor: Constructor<LineString> = this.constructorRef ?:
        LineString::class.java.getDeclaredConstructor(List::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Call the constructor directly, using the mask instead of defaulting each parameter.
          return localConstructor.newInstance(coordinates ?: throw Util.missingProperty("coordinates", "coordinates", reader),
          bbox,
          mask,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: LineString?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("coordinates")
    listOfListOfDoubleAdapter.toJson(writer, value_.coordinates)
    writer.name("bbox")
    nullableListOfDoubleAdapter.toJson(writer, value_.bbox)
    writer.endObject()
  }
}
