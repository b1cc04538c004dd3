/*
 * Reads and writes PaymentProfileApiResponse as a JSON object with one required paymentMethod key.
 * The key's value is handed to the PaymentMethodApiResponse adapter that Moshi supplies, and any
 * other keys are skipped without being parsed.
 */
package com.cynenix.pay

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PaymentProfileApiResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<PaymentProfileApiResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("paymentMethod")

    private val paymentMethodApiResponseAdapter: JsonAdapter<PaymentMethodApiResponse> =
            moshi.adapter<PaymentMethodApiResponse>(PaymentMethodApiResponse::class.java, emptySet(),
                    "paymentMethod")

    override fun toString(): String {
        val s: String = ("GeneratedJsonAdapter("
            + "PaymentProfileApiResponse)")


        return s
    }

    /**
     * If the paymentMethod key repeats, the last occurrence wins. An explicit null throws
     * unexpectedNull inside the loop, while an absent key throws missingProperty after endObject.
     */
    override fun fromJson(reader: JsonReader): PaymentProfileApiResponse {
        var paymentMethod: PaymentMethodApiResponse? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> paymentMethod = this.paymentMethodApiResponseAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("paymentMethod", "paymentMethod", reader)
            }
        }
        reader.endObject()
        // For example, an empty object {} leaves paymentMethod null and fails here.
        return PaymentProfileApiResponse(
                paymentMethod = paymentMethod ?: throw Util.missingProperty("paymentMethod",
                    "paymentMethod", reader
                )
        )
    }

    /**
     * Refuses null input; callers writing nullable values wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: PaymentProfileApiResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("paymentMethod")
        this.paymentMethodApiResponseAdapter.toJson(writer, value_.paymentMethod)
        writer.endObject()
    }
}
