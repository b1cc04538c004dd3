/*
 * Converts a RedeemCouponResponse to and from a JSON object with one required field,
 * discountBalance, and hands the nested value to the DiscountBalance adapter obtained from Moshi.
 * fromJson walks the object, keeps the last discountBalance it sees and skips every other key,
 * then builds the response. toJson writes that one field back.
 */
package com.cynenix.pay.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] for [RedeemCouponResponse].
 */
public class RedeemCouponResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<RedeemCouponResponse>() {
    /**
     * selectName returns index 0 from these options for a discountBalance key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("discountBalance")

    private val discountBalanceAdapter: JsonAdapter<DiscountBalance> =
        moshi.adapter(DiscountBalance::class.java, emptySet(), "discountBalance")

    override fun toString(): String {
        // The capacity of 42 is exactly the 21 + 20 + 1 characters of the three appended parts.
        return StringBuilder(42)
            .append("GeneratedJsonAdapter(")
            .append("RedeemCouponResponse")
            .append(')')
            .toString()
    }

    override fun fromJson(reader: JsonReader): RedeemCouponResponse {
        var discountBalance: DiscountBalance? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A repeated key overwrites the earlier value, while an explicit JSON null
                    // throws at once instead of being stored.
                    discountBalance = discountBalanceAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "discountBalance",
                            "discountBalance", reader
                        )
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // If the object had no discountBalance key at all, this throws rather than building a
        // partial response.
        return RedeemCouponResponse(
            discountBalance = discountBalance ?: throw Util.missingProperty(
                "discountBalance",
                "discountBalance",
                reader
            )
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: RedeemCouponResponse?
    ) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("discountBalance")
        discountBalanceAdapter.toJson(writer, value.discountBalance)
        writer.endObject()
    }
}
