/*
 * Reads and writes UserAddress as a flat JSON object of seven optional string fields, all handled
 * by one shared nullable String adapter. Missing keys, explicit nulls and unknown keys never fail
 * parsing; the result carries null for each absent field.
 */
package com.cynenix.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import kotlin.collections.emptySet

class UserAddressJsonAdapter(moshi: Moshi) : JsonAdapter<UserAddress>() {
  /**
   * Option indexes 0 to 6 drive the when branches in fromJson, so reordering these names requires
   * reordering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("city", "countryCode", "extendedAddress", "postalCode",
      "state", "streetName", "streetNumber")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "city")

  /**
   * The capacity 33 is the exact length: 21 for the prefix, 11 for UserAddress and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(")
      append("UserAddress")
      append(')')
  }

  override fun fromJson(reader: JsonReader): UserAddress {
    var city: String? = null
    var countryCode: String? = null
    var extendedAddress: String? = null
    var postalCode: String? = null
    var state: String? = null
    var streetName: String? = null
    var streetNumber: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for a name not in options, and a repeated known key overwrites the
      // earlier value.
      when (reader.selectName(options)) {
        0 -> city = nullableStringAdapter.fromJson(reader)
        1 -> countryCode = nullableStringAdapter.fromJson(reader)
        2 -> extendedAddress = nullableStringAdapter.fromJson(reader)
        3 -> postalCode = nullableStringAdapter.fromJson(reader)
        4 -> state = nullableStringAdapter.fromJson(reader)
        5 -> streetName = nullableStringAdapter.fromJson(reader)
        6 -> streetNumber = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return UserAddress(
        city = city,
        countryCode = countryCode,
        extendedAddress = extendedAddress,
        postalCode = postalCode,
        state = state,
        streetName = streetName,
        streetNumber = streetNumber
    )
  }

  override fun toJson(writer: JsonWriter, value_: UserAddress?) {
    // A null instance is rejected rather than written; wrapping this adapter with nullSafe() emits
    // JSON null instead.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // All seven names are written in a fixed order on every call, and whether a null value appears
    // is left to the writer's settings.
    writer.name("city")
    nullableStringAdapter.toJson(writer, value_.city)
    writer.name("countryCode")
    nullableStringAdapter.toJson(writer, value_.countryCode)
    writer.name("extendedAddress")
    nullableStringAdapter.toJson(writer, value_.extendedAddress)
    writer.name("postalCode")
    nullableStringAdapter.toJson(writer, value_.postalCode)
    writer.name("state")
    nullableStringAdapter.toJson(writer, value_.state)
    writer.name("streetName")
    nullableStringAdapter.toJson(writer, value_.streetName)
    writer.name("streetNumber")
    nullableStringAdapter.toJson(writer, value_.streetNumber)
    writer.endObject()
  }
}
