/*
 * Moshi adapter that reads and writes MspCategoryJson as a JSON object. fromJson reads keys in any
 * order and hands nested values to the Features and List<MspJson> adapters. It requires type,
 * iconUrl and features. A missing msps falls back to its Kotlin default through a cached
 * reflective constructor. toJson writes all four keys.
 */
package com.cynenix.msp.configuration

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * MOSHI GENERATED
 *
 * To create or update the corresponding [MspCategoryJsonJsonAdapter],
 * modify the annotated Klass directly and compile the project.
 */
@Suppress("DEPRECATION", "unused", "ClassName", "REDUNDANT_PROJECTION", "RedundantVisibilityModifier")
class MspCategoryJsonJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MspCategoryJson>() {
  /**
   * Indexes 0 to 3 from selectName follow this key order; unknown keys give -1 and are skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type",
      "iconUrl",
      "features",
      "msps")
  
  /**
   * Shared by type and iconUrl.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")
  
  private val featuresAdapter: JsonAdapter<Features> = moshi.adapter(Features::class.java,
      emptySet(), "features")
  
  /**
   * Requested from Moshi as List<MspJson>, so each element goes through the adapter Moshi holds
   * for MspJson.
   */
  private val listOfMspJsonAdapter: JsonAdapter<List<MspJson>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MspJson::class.java), emptySet(),
      "msps")
  
  @Volatile
  private var constructorRef: Constructor<MspCategoryJson>? = null
  
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("MspCategoryJson").append(')')
  }
        
  override fun fromJson(reader: JsonReader): MspCategoryJson {
    var type: String? = null
    var iconUrl: String? = null
    var features: Features? = null
    var msps: List<MspJson>? = null
    // Bit 3 (0x8) stands for msps, the fourth constructor parameter; it stays set unless that key
    // is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
      0 -> {
          // An explicit JSON null throws here; absent keys are only detected once the object has
          // ended.
          type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
      }
      1 -> {
          iconUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iconUrl",
              "iconUrl", reader)
      }
      2 -> {
          features = featuresAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("features", "features", reader)
      }
      3 -> {
          msps = listOfMspJsonAdapter.fromJson(reader) ?: throw Util.unexpectedNull("msps", "msps",
              reader)
          mask0 = mask0 and 0x00000008.inv()
      }
      -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
      }
      }
    }
    reader.endObject()
    // -1 with bit 3 cleared equals 0xfffffff7, meaning msps was present and the plain constructor
    // gets every value.
    @Suppress("UNCHECKED_CAST")
    return if (mask0 == 0xfffffff7.toInt()) {
      MspCategoryJson(
          type = type ?: throw Util.missingProperty("type", "type", reader),
          iconUrl = iconUrl ?: throw Util.missingProperty("iconUrl", "iconUrl", reader),
          features = features ?: throw Util.missingProperty("features", "features", reader),
          msps = msps!!
      )
    } else {
      // The synthetic constructor adds an Int mask and a marker argument, passed as null, after
      // the four declared parameters.
      val localConstructorRef = this.constructorRef ?:
          MspCategoryJson::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Features::class.java, List::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // Example: an object with only type, iconUrl and features arrives here with msps null and
      // mask0 -1, so msps becomes the default empty list.
      localConstructorRef.newInstance(
          type ?: throw Util.missingProperty("type", "type", reader),
          iconUrl ?: throw Util.missingProperty("iconUrl", "iconUrl", reader),
          features ?: throw Util.missingProperty("features", "features", reader),
          msps,
          mask0,
          
          null
      )
    }
  }
  
  /**
   * Null values are rejected; wrap the adapter with nullSafe() to write them.
   */
  override fun toJson(writer: JsonWriter, value_: MspCategoryJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    
    writer.name("iconUrl")
    stringAdapter.toJson(writer, value_.iconUrl)
    
    writer.name("features")
    featuresAdapter.toJson(writer, value_.features)
    
    writer.name("msps")
    listOfMspJsonAdapter.toJson(writer, value_.msps)
    
    writer.endObject()
  }
}
