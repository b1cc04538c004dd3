/*
 * Reads and writes Point as a JSON object with Moshi, handing each field to an adapter fetched
 * once at construction. fromJson collects the fields into nullable locals and uses mask0 to record
 * whether rotation was present. It then calls the primary constructor when every parameter was
 * supplied. Otherwise it calls Kotlin's default-argument constructor, looked up by reflection and
 * cached in constructorRef, so the declared default for rotation applies. toJson writes all six
 * fields in declaration order.
 */
package com.cynenix.search.model

import com.cynenix.data.Location
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PointJsonAdapter(moshi: Moshi) : JsonAdapter<Point>() {
  @Volatile
  private var constructorRef: Constructor<Point>? = null

  /**
   * The positions here are the indices matched by the when in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "location", "providerType",
      "description", "rotation")

  /**
   * Shared by id, name and providerType, which are all non-null Strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val locationAdapter: JsonAdapter<Location> = moshi.adapter(Location::class.java, emptySet(), "location")

  private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "description")

  /**
   * Serves the optional rotation, and its null result is stored as is.
   */
  private val nullableFloatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(), "rotation")

  override fun toString(): String = buildString(27) {
    append("GeneratedJsonAdapter(").append("Point").append(')')
  }

  override fun fromJson(reader: JsonReader): Point {
    var id: String? = null
    var name: String? = null
    var location: Location? = null
    var providerType: String? = null
    var description: String? = null
    var rotation: Float? = null
    // Bit 5 is cleared once "rotation" has been read, so its default is not applied
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a non-null field fails at once, before the object ends.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        2 -> location = locationAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("location", "location", reader)
        3 -> providerType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("providerType",
            "providerType", reader)
        // description accepts null and leaves mask0 alone, because it has no default value.
        4 -> description = nullableStringAdapter.fromJson(reader)
        5 -> {
          // An explicit null still counts as present: mask0 is cleared, so the null is kept rather
          // than replaced by the default.
          rotation = nullableFloatAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        -1 -> {
          // Unknown names are skipped together with their values.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -1 with bit 5 (0x20) cleared is -33, which means rotation was read, so no default is needed
    // and the direct constructor is used.
    if (mask0 == -33) {
      return Point(id ?: throw Util.missingProperty("id", "id", reader), name ?: throw Util.missingProperty("name",
          "name", reader), location ?: throw Util.missingProperty("location", "location", reader),
          providerType ?: throw Util.missingProperty("providerType", "providerType", reader), description,
          rotation)
    }
    // The signature is Point's six parameters plus an Int mask and the marker type. The lookup
    // runs only while constructorRef is still unset.
    val localConstructor: Constructor<Point> = this.constructorRef ?: Point::class.java.getDeclaredConstructor(
        String::class.java, String::class.java, Location::class.java, String::class.java, String::class.java,
        Float::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also { this.constructorRef = it }
    // For example, JSON without rotation leaves mask0 at -1 with bit 5 set, so the constructor
    // applies rotation's default of null. Required fields are still checked as arguments, and the
    // trailing null fills the marker parameter.
    return localConstructor.newInstance(
        id ?: throw Util.missingProperty("id", "id", reader),
        name ?: throw Util.missingProperty("name", "name", reader),
        location ?: throw Util.missingProperty("location", "location", reader),
        providerType ?: throw Util.missingProperty("providerType", "providerType", reader),
        description,
        rotation,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: Point?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("location")
    locationAdapter.toJson(writer, value_.location)
    writer.name("providerType")
    stringAdapter.toJson(writer, value_.providerType)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("rotation")
    nullableFloatAdapter.toJson(writer, value_.rotation)
    writer.endObject()
  }
}
