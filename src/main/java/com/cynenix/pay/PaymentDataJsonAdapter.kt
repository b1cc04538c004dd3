/*
 * Converts PaymentData to and from a JSON object with the keys paymentProfiles and
 * supportedPaymentMethods. Each list is handed to a List adapter that Moshi resolves once, in the
 * constructor. Reading matches keys by index and skips unknown ones. It fails if either key is
 * null or absent. Writing always emits both keys in a fixed order.
 */
package com.cynenix.pay

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * ```
 * class PaymentData(
 *   paymentProfiles: List<PaymentDataProfile>,
 *   supportedPaymentMethods: List<SupportedPaymentMethod>
 * )
 * ```
 */
@Suppress(
  "DEPRECATION",
  "UNCHECKED_CAST",
  "PLATFORM_CLASS_MAPPED_TO_KOTLIN",
)
class PaymentDataJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentData>() {
  /**
   * selectName returns the position of a key in this list, 0 for paymentProfiles, 1 for
   * supportedPaymentMethods and -1 for anything else, so the when branches in fromJson depend on
   * this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("paymentProfiles",
      "supportedPaymentMethods")

  /**
   * emptySet() asks for an adapter with no qualifier annotations, for the plain
   * List<PaymentDataProfile> type.
   */
  private val listOfPaymentDataProfileAdapter:
      JsonAdapter<List<com.cynenix.pay.PaymentDataProfile>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      com.cynenix.pay.PaymentDataProfile::class.java),
      emptySet(), "paymentProfiles")

  private val listOfSupportedPaymentMethodAdapter:
      JsonAdapter<List<com.cynenix.pay.SupportedPaymentMethod>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      com.cynenix.pay.SupportedPaymentMethod::class.java), emptySet(), "supportedPaymentMethods")

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("PaymentData").append(')') }

  override fun fromJson(reader: JsonReader): PaymentData {
    // These stay null until their key appears, and a key that repeats replaces the earlier value.
    var paymentProfiles: List<com.cynenix.pay.PaymentDataProfile>? = null
    var supportedPaymentMethods: List<com.cynenix.pay.SupportedPaymentMethod>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails here with unexpectedNull, while an absent key only fails
        // after the loop, with missingProperty.
        0 -> paymentProfiles = listOfPaymentDataProfileAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("paymentProfiles", "paymentProfiles", reader)
        1 -> supportedPaymentMethods = listOfSupportedPaymentMethodAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("supportedPaymentMethods", "supportedPaymentMethods", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"paymentProfiles":[]} leaves supportedPaymentMethods null, so construction
    // throws missingProperty for that key.
    return PaymentData(
        paymentProfiles = paymentProfiles ?: throw Util.missingProperty("paymentProfiles",
            "paymentProfiles", reader),
        supportedPaymentMethods = supportedPaymentMethods ?: throw
            Util.missingProperty("supportedPaymentMethods", "supportedPaymentMethods", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PaymentData?) {
    // Null is rejected outright, so callers that may pass null need the nullSafe() wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("paymentProfiles")
    listOfPaymentDataProfileAdapter.toJson(writer, value_.paymentProfiles)
    writer.name("supportedPaymentMethods")
    listOfSupportedPaymentMethodAdapter.toJson(writer, value_.supportedPaymentMethods)
    writer.endObject()
  }
}
