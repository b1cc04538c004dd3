/*
 * Converts a PaymentDataProfile to and from a JSON object with Moshi, using delegate adapters
 * fetched once from the Moshi instance and shared by every call. fromJson matches each name
 * against the options table by index, reads the value with the adapter for that type, and keeps it
 * in a local. Once the object closes, it builds the profile, throwing if a required property never
 * appeared. toJson writes all eight properties in one fixed order.
 */
package com.cynenix.pay

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PaymentDataProfileJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PaymentDataProfile>() {
  /**
   * selectName returns a name's position in this list, and the when branches in fromJson are
   * numbered by that position; for example, "paymentMethod" is 6. Reordering the list without
   * renumbering the branches sends values to the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "name",
      "description",
      "iconUrl",
      "discountable",
      "address",
      "paymentMethod",
      "capabilities")

  /**
   * One String adapter reads and writes id, name, description and iconUrl, although it is labelled
   * with id.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * A JSON null read through this adapter comes back as null, which fromJson then rejects for
   * discountable.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "discountable")

  /**
   * Address may be null, so a JSON null or a missing "address" leaves it null with no error.
   */
  private val nullableAddressAdapter: JsonAdapter<Address?> =
      moshi.adapter(Address::class.java, emptySet(), "address")

  private val paymentMethodAdapter: JsonAdapter<PaymentMethod> =
      moshi.adapter(PaymentMethod::class.java, emptySet(), "paymentMethod")

  /**
   * Builds the List<String> type with Types.newParameterizedType; a missing or null "capabilities"
   * stays null.
   */
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
          "capabilities")

  /**
   * The capacity matches the built string exactly: 21 + 18 + 1 = 40 characters.
   */
  override fun toString(): String = buildString(40) {
    append("GeneratedJsonAdapter(").append("PaymentDataProfile").append(')')
  }

  /**
   * Every local starts null, so after the loop a null means the name never appeared. A name that
   * occurs twice is read twice, and the later value wins.
   */
  override fun fromJson(reader: JsonReader): PaymentDataProfile {
    var id: String? = null
    var name: String? = null
    var description: String? = null
    var iconUrl: String? = null
    var discountable: Boolean? = null
    var address: Address? = null
    var paymentMethod: PaymentMethod? = null
    var capabilities: List<String>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = stringAdapter.fromJson(reader)
          // A value that is present but null fails here with unexpectedNull. A name that is absent
          // altogether passes the loop and is reported later by missingProperty.
          if (id == null) {
            throw Util.unexpectedNull("id", "id", reader)
          }
        }
        1 -> {
          name = stringAdapter.fromJson(reader)
          if (name == null) {
            throw Util.unexpectedNull("name", "name", reader)
          }
        }
        2 -> {
          description = stringAdapter.fromJson(reader)
          if (description == null) {
            throw Util.unexpectedNull("description", "description", reader)
          }
        }
        3 -> {
          iconUrl = stringAdapter.fromJson(reader)
          if (iconUrl == null) {
            throw Util.unexpectedNull("iconUrl", "iconUrl", reader)
          }
        }
        4 -> {
          discountable = booleanAdapter.fromJson(reader)
          if (discountable == null) {
            throw Util.unexpectedNull("discountable", "discountable", reader)
          }
        }
        5 -> {
          address = nullableAddressAdapter.fromJson(reader)
        }
        6 -> {
          paymentMethod = paymentMethodAdapter.fromJson(reader)
          if (paymentMethod == null) {
            throw Util.unexpectedNull("paymentMethod", "paymentMethod", reader)
          }
        }
        7 -> {
          capabilities = nullableListOfStringAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its value must be consumed so the reader lands on the next name,
          // including a value that is a nested object or array.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required fields are checked in argument order, so {"id":"a"} fails on name first. Address
    // and capabilities are passed through even when null.
    return PaymentDataProfile(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        description = description ?: throw Util.missingProperty("description", "description",
            reader),
        iconUrl = iconUrl ?: throw Util.missingProperty("iconUrl", "iconUrl", reader),
        discountable = discountable ?: throw Util.missingProperty("discountable", "discountable",
            reader),
        address = address,
        paymentMethod = paymentMethod ?: throw Util.missingProperty("paymentMethod",
            "paymentMethod", reader),
        capabilities = capabilities
    )
  }

  /**
   * The write order here fixes the key order of the output, and a null value is rejected because
   * only the nullSafe wrapper may write one.
   */
  override fun toJson(writer: JsonWriter, value_: PaymentDataProfile?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("iconUrl")
    stringAdapter.toJson(writer, value_.iconUrl)
    writer.name("discountable")
    booleanAdapter.toJson(writer, value_.discountable)
    writer.name("address")
    nullableAddressAdapter.toJson(writer, value_.address)
    writer.name("paymentMethod")
    paymentMethodAdapter.toJson(writer, value_.paymentMethod)
    writer.name("capabilities")
    nullableListOfStringAdapter.toJson(writer, value_.capabilities)
    writer.endObject()
  }
}
