/*
 * Reads and writes a Discount as a JSON object with the keys balanceSummary and enabled. The
 * nested object is delegated to a BalanceSummary adapter and the flag to a boxed Boolean adapter,
 * both from Moshi. Both fields are nullable, so absent keys and JSON nulls both end up as null,
 * and unknown keys are skipped.
 */
package com.cynenix.pay

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DiscountJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Discount>() {
    /**
     * The option order fixes the selectName indexes: 0 is balanceSummary and 1 is enabled.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("balanceSummary", "enabled")

    private val nullableBalanceSummaryAdapter: JsonAdapter<BalanceSummary?> =
            moshi.adapter<BalanceSummary?>(BalanceSummary::class.java, emptySet(),
            "balanceSummary")

    /**
     * javaObjectType requests java.lang.Boolean so that a JSON null can be returned as null
     * instead of failing, as the primitive boolean adapter would.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "enabled")

    override fun toString(): String = buildString(30) {
            append("GeneratedJsonAdapter(").append("Discount").append(')')
        }

    override fun fromJson(reader: JsonReader): Discount {
        reader.beginObject()

        var balanceSummary_: BalanceSummary? = null
        var enabled_: Boolean? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> balanceSummary_ = nullableBalanceSummaryAdapter.fromJson(reader)

                1 -> enabled_ = nullableBooleanAdapter.fromJson(reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        return Discount(
            balanceSummary_,
            enabled_
        )
    }

    override fun toJson(writer: JsonWriter, value_: Discount?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both keys are written in a fixed order; how a null value appears in the output depends
        // on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("balanceSummary")
        nullableBalanceSummaryAdapter.toJson(writer, value_.balanceSummary)
        writer.name("enabled")
        nullableBooleanAdapter.toJson(writer, value_.enabled)
        writer.endObject()
    }
}
