/*
 * Reads and writes Consent as a JSON object with keys status, url and version. The two text fields
 * share one String adapter, and version uses Moshi's Int adapter. Parsing collects each field into
 * a nullable local and builds the Consent only after the object closes, so any missing or null
 * field fails before construction. The raw status is kept as text, and mapping it to ConsentStatus
 * happens later in Consent.
 */
package com.cynenix.user.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ConsentJsonAdapter(moshi: Moshi) : JsonAdapter<Consent>() {
  private val options: Options = Options.of("status", "url", "version")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "status")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java,
      emptySet(), "version")

  /**
   * Capacity 29 is the 21-character prefix, 7 for Consent and one parenthesis.
   */
  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Consent").append(')')
    }

  override fun fromJson(reader: JsonReader): Consent? {
    var status: kotlin.String? = null
    var url: kotlin.String? = null
    var version: kotlin.Int? = null
    reader.beginObject()
    while(reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> status = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
            "status", reader)
        1 -> url = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
            reader)
        // An explicit null throws here, unlike an unknown status string, which is accepted.
        2 -> version = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version",
            "version", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Consent(status ?: throw Util.missingProperty("status", "status", reader), url ?:
        throw Util.missingProperty("url", "url", reader), version ?: throw Util.missingProperty("version",
        "version", reader))
  }

  override fun toJson(writer: JsonWriter, value_: Consent?) {
    // Writing a null Consent throws, so callers wanting null output must use nullSafe().
    if(value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("version")
    intAdapter.toJson(writer, value_.version)
    writer.endObject()
  }
}
