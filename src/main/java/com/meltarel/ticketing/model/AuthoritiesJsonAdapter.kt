/*
 * Reads and writes Authorities JSON for Moshi. fromJson walks the object and matches keys against
 * a prebuilt options table, while toJson writes the single cbt field. Both hand the string value
 * to Moshi's nullable String adapter.
 */
package com.meltarel.ticketing.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AuthoritiesJsonAdapter(moshi: Moshi) : JsonAdapter<Authorities>() {
  private val options: JsonReader.Options = JsonReader.Options.of("cbt")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "cbt")

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("Authorities").append(')') }

  override fun fromJson(reader: JsonReader): Authorities {
    var cbt: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 for cbt and -1 for any other key, so extra fields are skipped and a
      // missing cbt leaves the result null. A repeated cbt key keeps the last value read.
      when (reader.selectName(options)) {
        0 -> cbt = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Authorities(
        cbt = cbt
    )
  }

  override fun toJson(writer: JsonWriter, value_: Authorities?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cbt")
    nullableStringAdapter.toJson(writer, value_.cbt)
    writer.endObject()
  }
}
