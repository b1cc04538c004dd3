/*
 * Moshi adapter for Description as a JSON object with one nullable key, description. Reading keeps
 * only that key, so {} and {"description":null} both give Description(null). Writing names the key
 * and lets the string adapter write the value, and a null Description itself is refused with a
 * NullPointerException.
 */
package com.cynenix.pay.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DescriptionJsonAdapter(moshi: Moshi) : JsonAdapter<Description>() {

  private val options: JsonReader.Options = JsonReader.Options.of("description")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "description")

  override fun toString(): String = "GeneratedJsonAdapter(Description)"

  override fun fromJson(reader: JsonReader): Description {
    var description: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> description = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Keys not in options come back as -1 and are skipped, name first and then value.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Description(description = description)
  }

  override fun toJson(writer: JsonWriter, value: Description?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("description")
    nullableStringAdapter.toJson(writer, value.description)
    writer.endObject()
  }
}
