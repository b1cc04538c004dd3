/*
 * Reads and writes PaymentOptions as a JSON object whose single paymentOptions key holds an array.
 * The array and its elements are delegated to a List<PaymentOption> adapter obtained from Moshi.
 * Unknown keys are skipped, and the list key is required and must not be null.
 */
package com.cynenix.pay

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PaymentOptionsJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentOptions>() {
    private val options: JsonReader.Options = JsonReader.Options.of("paymentOptions")

    /**
     * Built from a parameterized List<PaymentOption> type, so Moshi resolves an element adapter
     * for PaymentOption instead of treating the items as untyped values.
     */
    private val listOfPaymentOptionAdapter: JsonAdapter<List<PaymentOption>> =
            moshi.adapter<List<PaymentOption>>(
                    Types.newParameterizedType(List::class.java,
                            PaymentOption::class.java
                    ), emptySet(), "paymentOptions")

    override fun toString(): String {
        val s: String = ("GeneratedJsonAdapter("
            + "PaymentOptions)")


        return s
    }

    override fun fromJson(reader: JsonReader): PaymentOptions {
        var paymentOptions: List<PaymentOption>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // A JSON null here throws at once, while an empty array [] is accepted and yields
                // an empty list.
                0 -> paymentOptions = this.listOfPaymentOptionAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("paymentOptions", "paymentOptions",
                        reader)
            }
        }
        reader.endObject()
        return PaymentOptions(
                paymentOptions = paymentOptions ?: throw Util.missingProperty("paymentOptions",
                    "paymentOptions", reader)

        )
    }

    /**
     * Null input is refused; wrap the adapter with nullSafe() to write JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: PaymentOptions?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("paymentOptions")
        this.listOfPaymentOptionAdapter.toJson(writer, value_.paymentOptions)
        writer.endObject()
    }
}
