/*
 * Reads and writes ConsentsWrapper as a JSON object with one field, consents, whose value goes
 * through Moshi's adapter for MandatoryConsents. Reading skips unknown fields and fails when
 * consents is null or absent. Writing refuses a null wrapper.
 */
package com.cynenix.user.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ConsentsWrapperJsonAdapter(moshi: Moshi) : JsonAdapter<ConsentsWrapper>() {
  private val options: Options = Options.of("consents")

  private val mandatoryConsentsAdapter: JsonAdapter<MandatoryConsents> =
      moshi.adapter(MandatoryConsents::class.java, emptySet(), "consents")

  override fun toString(): String = "GeneratedJsonAdapter(ConsentsWrapper)"

  override fun fromJson(reader: JsonReader): ConsentsWrapper {
    var consents: MandatoryConsents? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index of the name in options, here 0 for consents, or -1 for any
      // other name. For -1, both the name and its value are skipped.
      when (reader.selectName(options)) {
        0 -> consents = mandatoryConsentsAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("consents", "consents", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent consents field reaches this point as null and throws missingProperty; an explicit
    // null has already thrown unexpectedNull while the field was read.
    return ConsentsWrapper(consents ?: throw Util.missingProperty("consents", "consents", reader))
  }

  override fun toJson(writer: JsonWriter, value_: ConsentsWrapper?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("consents")
    mandatoryConsentsAdapter.toJson(writer, value_.consents)
    writer.endObject()
  }
}
