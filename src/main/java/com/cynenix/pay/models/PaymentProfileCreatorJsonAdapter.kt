/*
 * Converts PaymentProfileCreator to and from a JSON object with the keys address and
 * paymentMethod. address is optional: a missing key and a JSON null both leave it null.
 * paymentMethod is required: a null throws at once, and a missing key throws after the object
 * closes. fromJson always builds the base PaymentProfileCreator, never a subclass. toJson reads
 * the two properties through their open getters, so a subclass's overridden values are what get
 * written.
 */
package com.cynenix.pay.models

import com.cynenix.pay.Address
import com.cynenix.pay.SupportedPaymentMethod
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("UNCHECKED_CAST", "DEPRECATION", "unused")
class PaymentProfileCreatorJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PaymentProfileCreator>() {
    /**
     * Index order here must match fromJson: 0 is address and 1 is paymentMethod.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("address", "paymentMethod")

    private val nullableAddressAdapter: JsonAdapter<Address?> = moshi.adapter(Address::class.java, emptySet(), "address")

    private val supportedPaymentMethodAdapter: JsonAdapter<SupportedPaymentMethod> = moshi.adapter(SupportedPaymentMethod::class.java, emptySet(), "paymentMethod")

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("PaymentProfileCreator").append(')')
    }

    override fun fromJson(reader: JsonReader): PaymentProfileCreator {
        var address: Address? = null
        var paymentMethod: SupportedPaymentMethod? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> address = nullableAddressAdapter.fromJson(reader)
                // A JSON null for paymentMethod fails here rather than reaching the constructor.
                1 -> paymentMethod = supportedPaymentMethodAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paymentMethod", "paymentMethod", reader)
                -1 -> {
                    // Unknown keys are skipped, name and value, so the loop continues at the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Runs after endObject; if paymentMethod never appeared, missingProperty throws, and
        // address stays null if it was absent.
        return PaymentProfileCreator(
                address = address,
                paymentMethod = paymentMethod ?: throw Util.missingProperty("paymentMethod", "paymentMethod", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PaymentProfileCreator?) {
        // A null value is rejected; callers must wrap the adapter with nullSafe() to write null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("address")
        nullableAddressAdapter.toJson(writer, value_.address)
        writer.name("paymentMethod")
        supportedPaymentMethodAdapter.toJson(writer, value_.paymentMethod)
        writer.endObject()
    }
}
