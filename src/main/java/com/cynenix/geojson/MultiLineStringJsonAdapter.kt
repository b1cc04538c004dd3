/*
 * Converts MultiLineString to and from a JSON object with Moshi. Two delegate adapters are built
 * once from the given Moshi: a triple-nested list adapter for coordinates and a nullable list
 * adapter for bbox. fromJson gathers the fields in any order and skips unknown names. It then
 * builds the object either by calling the constructor directly or, when bbox was absent, through a
 * cached reflective constructor that applies the parameter defaults.
 */
package com.cynenix.geojson

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class MultiLineStringJsonAdapter(moshi: Moshi) : JsonAdapter<MultiLineString>() {
  private val options: JsonReader.Options = JsonReader.Options.of("coordinates", "bbox")

  private val listOfListOfListOfDoubleAdapter: JsonAdapter<List<List<List<Double>>>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Types.newParameterizedType(List::class.java,
      Types.newParameterizedType(List::class.java, Double::class.javaObjectType))), emptySet(),
      "coordinates")

  private val nullableListOfDoubleAdapter: JsonAdapter<List<Double>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Double::class.javaObjectType),
      emptySet(), "bbox")

  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("MultiLineString").append(')')
  }

  public override fun fromJson(reader: JsonReader): MultiLineString {
    var coordinates: List<List<List<Double>>>? = null
    var bbox: List<Double>? = null
    // A set bit means the matching constructor parameter takes its default; -1 sets all bits, and
    // bit 1 stands for bbox.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
      // An explicit JSON null throws at once; a repeated name overwrites the earlier value.
      0 -> {
          // coordinates
          coordinates = listOfListOfListOfDoubleAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("coordinates", "coordinates", reader)
      }
      1 -> {
          // bbox
          bbox = nullableListOfDoubleAdapter.fromJson(reader)
          // Clearing bit 1 leaves -3, marking bbox as supplied even when its JSON value was null.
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
    // -3 means bbox was read, so the primary constructor is called without reflection.
    return if (mask0 == 0xfffffffd.toInt()) {
      MultiLineString(
          coordinates = coordinates ?: throw Util.missingProperty("coordinates", "coordinates",
        reader),
      bbox = bbox
      )
    } else {
      // Looks up Kotlin's defaults constructor, which takes the arguments, the mask and a marker,
      // and caches it so that later calls skip the lookup.
      @Suppress("UNCHECKED_CAST", "DEPRECATION")
      val localConstructor: Constructor<MultiLineString> =
          this.constructorRef ?: MultiLineString::class.java.getDeclaredConstructor(List::class.java,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
          }
      localConstructor.newInstance(
          coordinates ?: throw Util.missingProperty("coordinates", "coordinates", reader),
          bbox,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: MultiLineString?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("coordinates")
    listOfListOfListOfDoubleAdapter.toJson(writer, value_.coordinates)
    writer.name("bbox")
    // A null bbox goes through the writer's null handling, so whether "bbox": null appears depends
    // on its serializeNulls setting.
    nullableListOfDoubleAdapter.toJson(writer, value_.bbox)
    writer.endObject()
  }

  /**
   * Volatile, so a constructor cached by one thread is visible to the others.
   */
  @Volatile
  private var constructorRef: Constructor<MultiLineString>? = null
}
