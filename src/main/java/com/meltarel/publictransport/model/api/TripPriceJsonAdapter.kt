/*
 * Converts TripPrice to and from a JSON object with the keys "amount" and "currency", using Double
 * and String adapters taken from Moshi when this adapter is built. Both keys are required: a null
 * value fails as soon as it is read, and an absent key fails after the whole object has been read.
 */
package com.meltarel.publictransport.model.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TripPriceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TripPrice>() {
    /**
     * Index 0 is "amount" and 1 is "currency", matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("amount", "currency")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
        emptySet(), "amount")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "currency")

    /**
     * 31 is the exact length of "GeneratedJsonAdapter(TripPrice)": 21 + 9 + 1.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("TripPrice").append(')') }

    override fun fromJson(reader: JsonReader): TripPrice {
        reader.beginObject()
        var amount: Double? = null
        var currency: String? = null
        while (reader.hasNext()) {
            // selectName returns -1 for any key not in options; that key and its value are
            // skipped, so extra fields are ignored.
            when (reader.selectName(options)) {
                0 -> amount = doubleAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("amount", "amount", reader)
                1 -> currency = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("currency", "currency", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If "currency" never appeared, this throws missingProperty even though "amount" was read.
        return TripPrice(
            amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
            currency = currency ?: throw Util.missingProperty("currency", "currency", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TripPrice?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("amount")
        doubleAdapter.toJson(writer, value_.amount)
        writer.name("currency")
        stringAdapter.toJson(writer, value_.currency)
        writer.endObject()
    }
}
