/*
 * Converts a BalanceSummary to and from a JSON object with the single key amountLeftText. The
 * value is read and written through a nullable String adapter obtained from Moshi, so a JSON null
 * or a missing key both produce a null amountLeftText rather than an error. Unknown keys are
 * skipped on read.
 */
package com.cynenix.pay

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BalanceSummaryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BalanceSummary>() {
    /**
     * selectName returns 0 for amountLeftText and -1 for any other name, which drives the when in
     * fromJson.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("amountLeftText")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter<String?>(String::class.java, emptySet(), "amountLeftText")

    override fun toString(): String = buildString(36) {
            append("GeneratedJsonAdapter(").append("BalanceSummary").append(')')
        }

    override fun fromJson(reader: JsonReader): BalanceSummary {
        reader.beginObject()

        var amountLeftText_: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> amountLeftText_ = nullableStringAdapter.fromJson(reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        return BalanceSummary(
            amountLeftText_
        )
    }

    override fun toJson(writer: JsonWriter, value_: BalanceSummary?) {
        // A null top-level value is rejected; callers that need nulls use nullSafe() on this
        // adapter.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("amountLeftText")
        nullableStringAdapter.toJson(writer, value_.amountLeftText)
        writer.endObject()
    }
}
