/*
 * Converts CategoryFeature to and from JSON objects with Moshi. fromJson reads the three boolean
 * keys in any order, skips unknown keys, and records in a bit mask whether the optional discovery
 * flag appeared. It then calls the plain constructor, or, when that flag was absent, a defaults
 * constructor found by reflection and cached in a field. toJson writes all three keys.
 */
package com.cynenix.mobility.config.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CategoryFeatureJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CategoryFeature>() {
  /**
   * selectName returns index 0, 1 or 2 for these names in this order, and the when branches below
   * rely on that order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("isVisibleOnMainMap",
      "isVisibleOnTripSearch", "isVisibleOnDiscovery")

  /**
   * A single primitive boolean adapter is shared by all three properties.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isVisibleOnMainMap")

  @Volatile
  private var constructorRef: Constructor<CategoryFeature>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("CategoryFeature").append(')') }

  override fun fromJson(reader: JsonReader): CategoryFeature {
    var isVisibleOnMainMap: Boolean? = null
    var isVisibleOnTripSearch: Boolean? = null
    var isVisibleOnDiscovery: Boolean? = false

    reader.beginObject()
    // All bits set means every optional parameter still takes its default; only bit 2 (value 4)
    // belongs to isVisibleOnDiscovery.
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Names not in options give -1; skipping both the name and its value keeps the reader
          // positioned on the next key.
          reader.skipName()
          reader.skipValue()
        }

        0 -> {
          isVisibleOnMainMap =
              booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isVisibleOnMainMap",
                  "isVisibleOnMainMap", reader)
        }

        1 -> {
          isVisibleOnTripSearch =
              booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isVisibleOnTripSearch",
                  "isVisibleOnTripSearch", reader)
        }

        2 -> {
          isVisibleOnDiscovery =
              booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isVisibleOnDiscovery",
                  "isVisibleOnDiscovery", reader)
          // Clearing bit 2 marks the flag as supplied: -1 and ~4 gives 0xfffffffb, which the check
          // after the loop matches.
          mask = mask and 4.inv()
        }
      }
    }
    reader.endObject()
    if (mask == 0xfffffffb.toInt()) {
      // The optional [isVisibleOnDiscovery] was present, so the 3-param constructor can be
      // invoked directly
      @Suppress("UNCHECKED_CAST")
      return CategoryFeature(
          isVisibleOnMainMap = isVisibleOnMainMap ?: throw
          Util.missingProperty("isVisibleOnMainMap", "isVisibleOnMainMap", reader),
          isVisibleOnTripSearch = isVisibleOnTripSearch ?: throw
          Util.missingProperty("isVisibleOnTripSearch", "isVisibleOnTripSearch", reader),
          isVisibleOnDiscovery = isVisibleOnDiscovery!!)
    } else {
      // Reflectively invoke the synthetic defaults constructor when the optional parameter is
      // absent, using the special DefaultConstructorMarker argument
      @Suppress("DEPRECATION")
      val localConstructor: Constructor<CategoryFeature> =
          this.constructorRef ?: CategoryFeature::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
              Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // For example, input holding only the two required keys leaves mask at -1, so bit 2 makes
      // the constructor ignore the passed false and apply the declared default. The trailing null
      // fills the marker slot.
      return localConstructor.newInstance(
          isVisibleOnMainMap ?: throw Util.missingProperty("isVisibleOnMainMap",
              "isVisibleOnMainMap", reader),
          isVisibleOnTripSearch ?: throw Util.missingProperty("isVisibleOnTripSearch",
              "isVisibleOnTripSearch", reader),
          isVisibleOnDiscovery,
          mask,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: CategoryFeature?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("isVisibleOnMainMap")
    booleanAdapter.toJson(writer, value_.isVisibleOnMainMap)
    writer.name("isVisibleOnTripSearch")
    booleanAdapter.toJson(writer, value_.isVisibleOnTripSearch)
    writer.name("isVisibleOnDiscovery")
    booleanAdapter.toJson(writer, value_.isVisibleOnDiscovery)
    writer.endObject()
  }
}
