/*
 * Converts Environment to and from a JSON object with name, endpoint and extras fields, using a
 * String adapter for the first two and a string-to-string Map adapter for extras. While reading, a
 * bit mask records whether extras appeared. If it did not, a reflectively found constructor
 * receives that mask so the empty-map default is applied. Writing always emits all three fields.
 */
package com.cynenix.network.environment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EnvironmentJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Environment>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "endpoint", "extras")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      String::class.java), emptySet(), "extras")

  @Volatile
  private var constructorRef: Constructor<Environment>? = null

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("Environment").append(')') }

  override fun fromJson(reader: JsonReader): Environment {
    var name: String? = null
    var endpoint: String? = null
    var extras: Map<String, String>? = null
    // All bits start set; clearing bit 2 (value 4) marks extras as present, giving -1 and 4.inv()
    // = -5.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the index into options, or -1 for an unknown name, whose value is
      // skipped.
      when (reader.selectName(options)) {
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        1 -> endpoint = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endpoint",
            "endpoint", reader)
        2 -> {
          extras = mapOfStringStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("extras",
              "extras", reader)
          mask0 = mask0 and 4.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -5 means extras was read, so the primary constructor can be called with no defaults.
    if (mask0 == -5) {
      return Environment(
          name = name ?: throw Util.missingProperty("name", "name", reader),
          endpoint = endpoint ?: throw Util.missingProperty("endpoint", "endpoint", reader),
          extras = extras as Map<String, String>
      )
    }
    // The lookup happens on first use only and is then cached in the volatile field for later
    // reads.
    val localConstructor: Constructor<Environment> = this.constructorRef ?:
        Environment::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                Map::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also { this.constructorRef = it }
    // Example: {"name":"a","endpoint":"b"} leaves mask0 at -1, so bit 2 tells the constructor to
    // use emptyMap() for extras; the trailing null fills the marker parameter.
    return localConstructor.newInstance(
        name ?: throw Util.missingProperty("name", "name", reader),
        endpoint ?: throw Util.missingProperty("endpoint", "endpoint", reader),
        extras,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: Environment?) {
    // Null is rejected; nullSafe() wrapping is required to write null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("endpoint")
    stringAdapter.toJson(writer, value_.endpoint)
    writer.name("extras")
    mapOfStringStringAdapter.toJson(writer, value_.extras)
    writer.endObject()
  }
}
