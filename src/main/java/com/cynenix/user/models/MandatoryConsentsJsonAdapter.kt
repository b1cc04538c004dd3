/*
 * Reads and writes MandatoryConsents as a JSON object with the fields tcConsent and
 * privacyConsent, both handled by a single Consent adapter from Moshi. Both fields are required:
 * an explicit null throws unexpectedNull as soon as it is read, and a field still absent when the
 * object ends throws missingProperty. Unknown fields are skipped, and writing puts tcConsent
 * first.
 */
package com.cynenix.user.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class MandatoryConsentsJsonAdapter(moshi: Moshi) : JsonAdapter<MandatoryConsents>() {
  private val options: Options = Options.of("tcConsent", "privacyConsent")

  /**
   * One adapter serves both fields, since both have the Consent type.
   */
  private val consentAdapter: JsonAdapter<Consent> =
      moshi.adapter(Consent::class.java, emptySet(), "tcConsent")

  override fun toString(): String = "GeneratedJsonAdapter(MandatoryConsents)"

  override fun fromJson(reader: JsonReader): MandatoryConsents {
    var tcConsent: Consent? = null
    var privacyConsent: Consent? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0 is tcConsent and 1 is privacyConsent, by their order in options; a field that
      // appears twice keeps its last value.
      when (reader.selectName(options)) {
        0 -> tcConsent = consentAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("tcConsent", "tcConsent", reader)
        1 -> privacyConsent = consentAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("privacyConsent", "privacyConsent", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return MandatoryConsents(
        tcConsent ?: throw Util.missingProperty("tcConsent", "tcConsent", reader),
        privacyConsent ?: throw Util.missingProperty("privacyConsent", "privacyConsent", reader),
    )
  }

  override fun toJson(writer: JsonWriter, value_: MandatoryConsents?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("tcConsent")
    consentAdapter.toJson(writer, value_.tcConsent)
    writer.name("privacyConsent")
    consentAdapter.toJson(writer, value_.privacyConsent)
    writer.endObject()
  }
}
