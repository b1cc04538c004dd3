/*
 * Converts Coordinate to and from a JSON object holding longitude and latitude numbers, using one
 * double adapter for both. fromJson records which keys it read in a bit mask. When a key is
 * missing, it falls back to Coordinate's NaN defaults through Kotlin's default-argument
 * constructor, which is found by reflection once and cached in constructorRef.
 */
package com.cynenix.walk.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class CoordinateJsonAdapter(moshi: Moshi) : JsonAdapter<com.cynenix.walk.models.Coordinate>() {
  /**
   * Index 0 is longitude and index 1 is latitude, matching the branches and mask bits in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("longitude", "latitude")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter<Double>(Double::class.java,
      emptySet(), "longitude")

  /**
   * Volatile makes a constructor looked up on one thread visible to other threads; two threads
   * that race only repeat the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<Coordinate>? = null

  public override fun toString(): String {
    // 32 is the exact length: 21 prefix characters, 10 for the name and 1 parenthesis.
    return StringBuilder(32)
            .append("GeneratedJsonAdapter(").append("Coordinate").append(')').toString()
  }

  public override fun fromJson(reader: JsonReader): com.cynenix.walk.models.Coordinate {
    // These zeros are placeholders; the default-argument constructor ignores the value for any
    // axis whose mask bit is still set.
    var longitude: Double = 0.0
    var latitude: Double = 0.0
    // All bits start set, meaning every parameter takes its default; reading a key clears its bit,
    // bit 0 for longitude and bit 1 for latitude.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          longitude = this.doubleAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("longitude", "longitude", reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          latitude = this.doubleAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("latitude", "latitude", reader)
          mask0 = mask0 and 2.inv()
        }
      }
    }
    reader.endObject()
    // -4 means both bits were cleared (for example, -1 and ~1 gives -2, then -2 and ~2 gives -4),
    // so the plain constructor is enough.
    return if (mask0 == -4) {
      Coordinate(longitude, latitude)
    } else {
      // Otherwise some default is needed: for example, reading only latitude gives -3, bit 0 stays
      // set, and the constructor uses NaN for longitude; the trailing null fills the marker
      // parameter.
      val localConstructorRef = this.constructorRef
          ?: Coordinate::class.java.getDeclaredConstructor(Double::class.javaPrimitiveType,
          Double::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it } 
      localConstructorRef.newInstance(longitude, latitude, mask0, null)
    }
  }

  public override fun toJson(writer: JsonWriter, value_: com.cynenix.walk.models.Coordinate?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("longitude")
    // A NaN default reaches JsonWriter here, and JsonWriter rejects non-finite numbers unless it
    // is lenient.
    this.doubleAdapter.toJson(writer, value_.longitude)

    writer.name("latitude")
    this.doubleAdapter.toJson(writer, value_.latitude)

    writer.endObject()
  }
}
