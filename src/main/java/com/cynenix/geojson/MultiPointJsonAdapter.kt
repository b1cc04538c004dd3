/*
 * Reads and writes MultiPoint as a JSON object with Moshi, delegating coordinates to a
 * list-of-list-of-doubles adapter and bbox to a nullable list adapter. fromJson gathers both
 * fields in any order and skips unknown names. It then either calls the constructor directly when
 * bbox was present, or uses a cached reflective constructor that fills in the default otherwise.
 * toJson always writes coordinates before bbox.
 */
package com.cynenix.geojson

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class MultiPointJsonAdapter(moshi: Moshi) : JsonAdapter<MultiPoint>() {
  private val options: JsonReader.Options = JsonReader.Options.of("coordinates", "bbox")

  private val listOfListOfDoubleAdapter: JsonAdapter<List<List<Double>>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Types.newParameterizedType(List::class.java,
      Double::class.javaObjectType)), emptySet(), "coordinates")

  private val nullableListOfDoubleAdapter: JsonAdapter<List<Double>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Double::class.javaObjectType),
      emptySet(), "bbox")

  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("MultiPoint").append(')')
  }

  public override fun fromJson(reader: JsonReader): MultiPoint {
    var coordinates: List<List<Double>>? = null
    var bbox: List<Double>? = null
    // Mask of defaulted parameters: -1 sets every bit, and bit 1 (value 2) belongs to bbox.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
      0 -> {
          // coordinates
          coordinates = listOfListOfDoubleAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("coordinates", "coordinates", reader)
      }
      1 -> {
          // bbox
          bbox = nullableListOfDoubleAdapter.fromJson(reader)
          // -1 and 0xfffffffd gives -3, so bbox no longer counts as defaulted.
          mask0 = mask0 and 0xfffffffd.toInt()
      }
      -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
      }
      }
    }
    reader.endObject()
    // A coordinates name that never appeared throws a missing-property error in either branch.
    return if (mask0 == 0xfffffffd.toInt()) {
      MultiPoint(
          coordinates = coordinates ?: throw Util.missingProperty("coordinates", "coordinates",
        reader),
      bbox = bbox
      )
    } else {
      @Suppress("UNCHECKED_CAST", "DEPRECATION")
      val localConstructor: Constructor<MultiPoint> =
          this.constructorRef ?:
          MultiPoint::class.java.getDeclaredConstructor(List::class.java, List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
          }
      // Arguments follow the defaults constructor's layout: coordinates, bbox, the mask, then a
      // null marker.
      localConstructor.newInstance(
          coordinates ?: throw Util.missingProperty("coordinates", "coordinates", reader),
          bbox,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: MultiPoint?) {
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

  /**
   * Shared across fromJson calls; volatile so other threads see the stored constructor.
   */
  @Volatile
  private var constructorRef: Constructor<MultiPoint>? = null
}
