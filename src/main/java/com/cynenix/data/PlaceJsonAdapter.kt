/*
 * Converts Place to and from JSON objects with Moshi, delegating each field to an adapter obtained
 * once from the Moshi instance. fromJson matches keys through a prebuilt options table and rejects
 * null or missing values for the five required fields. It also tracks in a bit mask which of the
 * five defaulted keys appeared. When all five appear it calls the constructor directly; otherwise
 * it uses reflection to find the constructor that takes the mask, and caches it for later calls.
 * toJson writes all ten keys in a fixed order.
 */
package com.cynenix.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JSON adapter for [Place].
 */
class PlaceJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Place>() {
  /**
   * The position of each name here is the index selectName returns, so this list must stay aligned
   * with the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "label", "name", "location",
      "icon", "category", "providerType", "distance", "type", "stationId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val locationAdapter: JsonAdapter<Location> = moshi.adapter(Location::class.java,
      emptySet(), "location")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "category")

  /**
   * javaObjectType gives the boxed Double, so a JSON null can map to a null distance.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "distance")

  @Volatile
  private var constructorRef: Constructor<Place>? = null

  /**
   * 27 is the length of the built string "GeneratedJsonAdapter(Place)".
   */
  override fun toString(): String = buildString(27) {
    append("GeneratedJsonAdapter(").append("Place").append(')')
  }

  override fun fromJson(reader: JsonReader): Place {
    var id: String? = null
    var label: String? = null
    var name: String? = null
    var location: Location? = null
    var icon: String? = null
    var category: String? = null
    var providerType: String? = null
    var distance: Double? = null
    var type: String? = null
    var stationId: String? = null
    // All bits start set. Bits 5 through 9 (0x20 to 0x200) stand for category, providerType,
    // distance, type and stationId. Each bit is cleared when its key is read, even if the value is
    // JSON null.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = stringAdapter.fromJson(reader)
          if (id == null) {
            // An explicit JSON null for a required field fails here, while an absent key is
            // reported only after the object ends.
            throw Util.unexpectedNull("id", "id", reader)
          }
        }
        1 -> {
          label = stringAdapter.fromJson(reader)
          if (label == null) {
            throw Util.unexpectedNull("label", "label", reader)
          }
        }
        2 -> {
          name = stringAdapter.fromJson(reader)
          if (name == null) {
            throw Util.unexpectedNull("name", "name", reader)
          }
        }
        3 -> {
          location = locationAdapter.fromJson(reader)
          if (location == null) {
            throw Util.unexpectedNull("location", "location", reader)
          }
        }
        4 -> {
          icon = stringAdapter.fromJson(reader)
          if (icon == null) {
            throw Util.unexpectedNull("icon", "icon", reader)
          }
        }
        5 -> {
          category = nullableStringAdapter.fromJson(reader)
          mask = mask and (0x00000020.inv())
        }
        6 -> {
          providerType = nullableStringAdapter.fromJson(reader)
          mask = mask and (0x00000040.inv())
        }
        7 -> {
          distance = nullableDoubleAdapter.fromJson(reader)
          mask = mask and (0x00000080.inv())
        }
        8 -> {
          type = nullableStringAdapter.fromJson(reader)
          mask = mask and (0x00000100.inv())
        }
        9 -> {
          stationId = nullableStringAdapter.fromJson(reader)
          mask = mask and (0x00000200.inv())
        }
      }
    }
    reader.endObject()
    // 0xfffffc1f is all ones with bits 5 to 9 cleared, so it matches only when all five defaulted
    // keys were present. For example, if only distance is absent, bit 7 stays set, mask is
    // 0xfffffc9f, and the reflective branch runs.
    if (mask == 0xfffffc1f.toInt()) {
      // All parameters are present
      if (id == null) {
        throw Util.missingProperty("id", "id", reader)
      }
      if (label == null) {
        throw Util.missingProperty("label", "label", reader)
      }
      if (name == null) {
        throw Util.missingProperty("name", "name", reader)
      }
      if (location == null) {
        throw Util.missingProperty("location", "location", reader)
      }
      if (icon == null) {
        throw Util.missingProperty("icon", "icon", reader)
      }
      return Place(
          id = id,
          label = label,
          name = name,
          location = location,
          icon = icon,
          category = category,
          providerType = providerType,
          distance = distance,
          type = type,
          stationId = stationId
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Place> = this.constructorRef ?: Place::class.java.getDeclaredConstructor(
          String::class.java, String::class.java, String::class.java, Location::class.java,
          String::class.java, String::class.java, String::class.java, Double::class.javaObjectType,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // The synthetic constructor applies the default for each parameter whose mask bit is still
      // set. The last argument fills the marker parameter and is passed as null.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          label ?: throw Util.missingProperty("label", "label", reader),
          name ?: throw Util.missingProperty("name", "name", reader),
          location ?: throw Util.missingProperty("location", "location", reader),
          icon ?: throw Util.missingProperty("icon", "icon", reader),
          category,
          providerType,
          distance,
          type,
          stationId,
          mask,
          null
      )
    }
  }

  /**
   * Writes every property, including optional ones that are null. Whether those null pairs appear
   * in the output depends on the writer's null-serialization setting.
   */
  override fun toJson(writer: JsonWriter, value_: Place?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("label")
    stringAdapter.toJson(writer, value_.label)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("location")
    locationAdapter.toJson(writer, value_.location)
    writer.name("icon")
    stringAdapter.toJson(writer, value_.icon)
    writer.name("category")
    nullableStringAdapter.toJson(writer, value_.category)
    writer.name("providerType")
    nullableStringAdapter.toJson(writer, value_.providerType)
    writer.name("distance")
    nullableDoubleAdapter.toJson(writer, value_.distance)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("stationId")
    nullableStringAdapter.toJson(writer, value_.stationId)
    writer.endObject()
  }
}
