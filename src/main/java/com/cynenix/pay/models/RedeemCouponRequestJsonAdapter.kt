/*
 * Converts RedeemCouponRequest to and from a JSON object with the single key "couponCode". The
 * text itself is handled by Moshi's String adapter.
 */
package com.cynenix.pay.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RedeemCouponRequestJsonAdapter(moshi: Moshi) : JsonAdapter<RedeemCouponRequest>() {

  private val options: JsonReader.Options = JsonReader.Options.of("couponCode")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "couponCode")

  override fun toString(): String = "GeneratedJsonAdapter(RedeemCouponRequest)"

  override fun fromJson(reader: JsonReader): RedeemCouponRequest {
    // This is null until the key is read, so the check after the loop can tell whether
    // "couponCode" was ever present.
    var couponCode: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // "couponCode": null throws here. An empty string "" is accepted, because only null is
          // rejected.
          couponCode = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("couponCode", "couponCode", reader)
        }
        -1 -> {
          // Unknown keys and their values are skipped, so {"couponCode":"A1","extra":1} still
          // parses.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If "couponCode" never appeared, parsing fails here with a missing-property error.
    return RedeemCouponRequest(couponCode = couponCode ?:
        throw Util.missingProperty("couponCode", "couponCode", reader))
  }

  override fun toJson(writer: JsonWriter, value: RedeemCouponRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // A null value was rejected above, so this always writes an object with exactly one key.
    writer.beginObject()
    writer.name("couponCode")
    stringAdapter.toJson(writer, value.couponCode)
    writer.endObject()
  }
}
