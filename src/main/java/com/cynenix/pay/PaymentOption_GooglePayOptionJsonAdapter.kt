/*
 * Converts a GooglePayOption to and from JSON with Moshi. The constructor gets one adapter per
 * field type from the given Moshi instance. fromJson then matches each key to an index in a fixed
 * name table and collects values in nullable locals. After the object closes, it builds the
 * result, failing on required fields that were missing or explicitly null. toJson writes all seven
 * keys in declaration order.
 */
package com.cynenix.pay

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PaymentOption_GooglePayOptionJsonAdapter(moshi: Moshi) :
    JsonAdapter<PaymentOption.GooglePayOption>() {
  /**
   * A name's position in this list is the case number it gets in fromJson's `when`, so reordering
   * it would send values to the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "discount", "description",
      "iconUrl", "pinRequired", "googleMerchantId", "googleIsReadyToPayRequestConfig")

  /**
   * One nullable adapter serves name, description and googleMerchantId.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "name")

  private val nullableDiscountAdapter: JsonAdapter<Discount?> = moshi.adapter<Discount?>(Discount::class.java,
      emptySet(), "discount")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "iconUrl")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "pinRequired")

  private val googleIsReadyToPayRequestConfigAdapter: JsonAdapter<GoogleIsReadyToPayRequestConfig> =
      moshi.adapter<GoogleIsReadyToPayRequestConfig>(GoogleIsReadyToPayRequestConfig::class.java,
      emptySet(), "googleIsReadyToPayRequestConfig")

  /**
   * The capacity 51 is the exact result length: 21 characters for "GeneratedJsonAdapter(", 29 for
   * the class name and 1 for ")".
   */
  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("PaymentOption.GooglePayOption").append(')') }

  override fun fromJson(reader: JsonReader): PaymentOption.GooglePayOption {
    var name: String? = null
    var discount: Discount? = null
    var description: String? = null
    var iconUrl: String? = null
    // pinRequired is boxed so that null can mean "key not seen yet" until the object ends.
    var pinRequired: Boolean? = null
    var googleMerchantId: String? = null
    var googleIsReadyToPayRequestConfig: GoogleIsReadyToPayRequestConfig? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // An unknown key and its whole value, nested or not, are discarded, so extra fields are
          // ignored.
          reader.skipName()
          reader.skipValue()
        }
        // A repeated key overwrites the earlier value, so the last occurrence wins.
        0 -> name = nullableStringAdapter.fromJson(reader)
        1 -> discount = nullableDiscountAdapter.fromJson(reader)
        2 -> description = nullableStringAdapter.fromJson(reader)
        // A key that is present with a JSON null fails at once with unexpectedNull, which is a
        // different error from a key that is absent.
        3 -> iconUrl = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("iconUrl", "iconUrl", reader)
        4 -> pinRequired = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("pinRequired", "pinRequired", reader)
        5 -> googleMerchantId = nullableStringAdapter.fromJson(reader)
        6 -> googleIsReadyToPayRequestConfig =
            googleIsReadyToPayRequestConfigAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("googleIsReadyToPayRequestConfig", "googleIsReadyToPayRequestConfig",
            reader)
      }
    }
    reader.endObject()
    // Absent nullable keys become null, but a required key that never appeared throws
    // missingProperty. For example, {"iconUrl":"x","pinRequired":true} fails on
    // googleIsReadyToPayRequestConfig.
    return PaymentOption.GooglePayOption(
        name = name,
        discount = discount,
        description = description,
        iconUrl = iconUrl ?: throw Util.missingProperty("iconUrl", "iconUrl", reader),
        pinRequired = pinRequired ?: throw Util.missingProperty("pinRequired", "pinRequired", reader),
        googleMerchantId = googleMerchantId,
        googleIsReadyToPayRequestConfig = googleIsReadyToPayRequestConfig ?: throw
            Util.missingProperty("googleIsReadyToPayRequestConfig", "googleIsReadyToPayRequestConfig",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PaymentOption.GooglePayOption?) {
    if (value_ == null) {
      // A null top-level value is rejected here. Callers who need nulls must wrap the adapter with
      // nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    // Nullable fields go through their adapters, and whether a null key is actually emitted
    // depends on the writer's serializeNulls setting.
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("discount")
    nullableDiscountAdapter.toJson(writer, value_.discount)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("iconUrl")
    stringAdapter.toJson(writer, value_.iconUrl)
    writer.name("pinRequired")
    booleanAdapter.toJson(writer, value_.pinRequired)
    writer.name("googleMerchantId")
    nullableStringAdapter.toJson(writer, value_.googleMerchantId)
    writer.name("googleIsReadyToPayRequestConfig")
    googleIsReadyToPayRequestConfigAdapter.toJson(writer, value_.googleIsReadyToPayRequestConfig)
    writer.endObject()
  }
}
