/*
 * Moshi adapter that reads and writes Features as a JSON object with three boolean keys. fromJson
 * accepts keys in any order and requires the first two. A missing isVisibleOnDiscovery falls back
 * to its Kotlin default through a cached reflective constructor. toJson writes all three keys.
 */
package com.cynenix.msp.configuration

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * MOSHI GENERATED
 *
 * To create or update the corresponding [FeaturesJsonAdapter],
 * modify the annotated Klass directly and compile the project.
 */
@Suppress("DEPRECATION", "unused", "ClassName", "REDUNDANT_PROJECTION", "RedundantVisibilityModifier")
class FeaturesJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Features>() {
  /**
   * The key order here fixes the indexes selectName returns, 0 to 2 below; any other key gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("isVisibleOnMainMap",
      "isVisibleOnTripSearch",
      "isVisibleOnDiscovery")
  
  /**
   * One boolean adapter serves all three keys.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isVisibleOnMainMap")
  
  @Volatile
  private var constructorRef: Constructor<Features>? = null
  
  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("Features").append(')')
  }
        
  override fun fromJson(reader: JsonReader): Features {
    var isVisibleOnMainMap: Boolean? = null
    var isVisibleOnTripSearch: Boolean? = null
    var isVisibleOnDiscovery: Boolean? = false
    // Bit 2 (0x4) stands for isVisibleOnDiscovery, the third constructor parameter; it starts set
    // and is cleared only when that key is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
      0 -> {
          // A key given as null fails here as an unexpected null; a key that never appears is only
          // caught after the loop, as missing.
          isVisibleOnMainMap = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("isVisibleOnMainMap", "isVisibleOnMainMap", reader)
      }
      1 -> {
          isVisibleOnTripSearch = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("isVisibleOnTripSearch", "isVisibleOnTripSearch", reader)
      }
      2 -> {
          isVisibleOnDiscovery = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("isVisibleOnDiscovery", "isVisibleOnDiscovery", reader)
          mask0 = mask0 and 0x00000004.inv()
      }
      -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
      }
      }
    }
    reader.endObject()
    // -1 with bit 2 cleared equals 0xFFFFFFFB, so the key was present and the plain constructor
    // runs; otherwise mask0 is still -1.
    @Suppress("UNCHECKED_CAST")
    return if (mask0 == 0xFFFFFFFB.toInt()) {
      Features(
          isVisibleOnMainMap = isVisibleOnMainMap ?: throw
              Util.missingProperty("isVisibleOnMainMap", "isVisibleOnMainMap", reader),
          isVisibleOnTripSearch = isVisibleOnTripSearch ?: throw
              Util.missingProperty("isVisibleOnTripSearch", "isVisibleOnTripSearch", reader),
          isVisibleOnDiscovery = isVisibleOnDiscovery!!
      )
    } else {
      // Kotlin's synthetic constructor takes the three booleans, an Int mask and a marker argument
      // passed as null; set mask bits mark parameters whose declared default replaces the passed
      // value.
      val localConstructorRef = this.constructorRef ?:
          Features::class.java.getDeclaredConstructor(Boolean::class.java, Boolean::class.java,
          Boolean::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // Example: an object holding only the first two keys arrives here with mask0 -1, so
      // isVisibleOnDiscovery gets its default, false.
      localConstructorRef.newInstance(
          isVisibleOnMainMap ?: throw Util.missingProperty("isVisibleOnMainMap", "isVisibleOnMainMap", reader),
          isVisibleOnTripSearch ?: throw Util.missingProperty("isVisibleOnTripSearch", "isVisibleOnTripSearch", reader),
          isVisibleOnDiscovery,
          mask0,
          
          null
      )
    }
  }
  
  /**
   * Null values are rejected; wrap the adapter with nullSafe() to write them.
   */
  override fun toJson(writer: JsonWriter, value_: Features?) {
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
