/*
 * Reads and writes a GeometryCollection as a JSON object with "geometries" and "bbox" members,
 * handing each member to a list adapter taken from the Moshi instance. fromJson gathers both
 * members, uses a bit mask to record whether bbox was present, and picks a constructor from that
 * mask. toJson always writes both names in the same order.
 */
package com.cynenix.geojson

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class GeometryCollectionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GeometryCollection>() {
  /**
   * The order sets what selectName returns: 0 for "geometries", 1 for "bbox", -1 for any other
   * name, matching the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("geometries", "bbox")

  private val listOfGeometryAdapter: JsonAdapter<List<Geometry>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Geometry::class.java), setOf(),
      "geometries")

  private val nullableListOfDoubleAdapter: JsonAdapter<List<Double>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Double::class.javaObjectType),
      setOf(), "bbox")

  @Volatile
  private var constructorRef: Constructor<GeometryCollection>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("GeometryCollection").append(')') }

  override fun fromJson(reader: JsonReader): GeometryCollection {
    var geometries: List<Geometry>? = null
    var bbox: List<Double>? = null
    // Starts with all bits set; bit 1 (value 2) stands for bbox, and a set bit tells the
    // constructor to use that parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // geometries was declared non-null in the constructor, so we have stricter type
            // checks on its value.
            geometries = listOfGeometryAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                "geometries", "geometries", reader)
        }
        1 -> {
            bbox = nullableListOfDoubleAdapter.fromJson(reader)
            // Clears bit 1 when bbox is read, so -1 becomes 0xfffffffd, which is -3.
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
    // This holds only when bbox was read, so the plain constructor gets both values; when bbox was
    // absent the mask stays -1.
    if (mask0 == 0xfffffffd.toInt()) {
      return GeometryCollection(
          geometries = geometries ?: throw Util.missingProperty("geometries", "geometries", reader),
          bbox = bbox
      )
    } else {
      // This is the constructor Kotlin uses for default arguments: the two lists, the mask and a
      // marker.
      val localConstructor: Constructor<GeometryCollection>? = this.constructorRef ?:
          GeometryCollection::class.java.getDeclaredConstructor(List::class.java,
              List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // With mask -1, bbox takes its declared default rather than the null held in the local; the
      // trailing null fills the marker slot.
      return localConstructor!!.newInstance(
          geometries ?: throw Util.missingProperty("geometries", "geometries", reader),
          bbox,
          mask0,
          null
      )
    }

  }

  override fun toJson(writer: JsonWriter, value_: GeometryCollection?) {
    // A null value is rejected here because this adapter is not null-safe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("geometries")
    listOfGeometryAdapter.toJson(writer, value_.geometries)
    writer.name("bbox")
    nullableListOfDoubleAdapter.toJson(writer, value_.bbox)
    writer.endObject()
  }
}
