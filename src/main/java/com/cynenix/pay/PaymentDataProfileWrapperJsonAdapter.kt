/*
 * Reads and writes a JSON object with one member, "paymentProfile", handing the nested object to
 * the PaymentDataProfile adapter that Moshi supplies. Other names are skipped. A null or missing
 * profile throws, so a built wrapper always holds a profile.
 */
package com.cynenix.pay

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PaymentDataProfileWrapperJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PaymentDataProfileWrapper>() {
  private val options: JsonReader.Options = JsonReader.Options.of("paymentProfile")

  /**
   * Whatever adapter Moshi has registered for PaymentDataProfile does the nested work, and it is
   * fetched once here.
   */
  private val paymentDataProfileAdapter: JsonAdapter<PaymentDataProfile> =
      moshi.adapter(PaymentDataProfile::class.java, emptySet(), "paymentProfile")

  /**
   * Sized to the result: 21 + 25 + 1 = 47 characters.
   */
  override fun toString(): String = buildString(47) {
    append("GeneratedJsonAdapter(").append("PaymentDataProfileWrapper").append(')')
  }

  override fun fromJson(reader: JsonReader): PaymentDataProfileWrapper {
    var paymentProfile: PaymentDataProfile? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          paymentProfile = paymentDataProfileAdapter.fromJson(reader)
          // An explicit null is rejected here at once, while the reader still points at that
          // value.
          if (paymentProfile == null) {
            throw Util.unexpectedNull("paymentProfile", "paymentProfile", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Covers input such as {} or {"other":1}, where the "paymentProfile" branch never ran.
    return PaymentDataProfileWrapper(
        paymentProfile = paymentProfile ?: throw Util.missingProperty("paymentProfile",
            "paymentProfile", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PaymentDataProfileWrapper?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("paymentProfile")
    paymentDataProfileAdapter.toJson(writer, value_.paymentProfile)
    writer.endObject()
  }
}
