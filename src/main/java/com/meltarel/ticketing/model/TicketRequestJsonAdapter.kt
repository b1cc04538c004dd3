/*
 * Converts TicketRequest to and from JSON with Moshi, mapping four JSON keys to the constructor's
 * properties. Reading walks the object once, matching each key by index against a fixed options
 * table, handing each value to a per-type delegate adapter and skipping unknown keys. A JSON null
 * for any field, or an absent key, throws, so all four fields are required. Writing emits all four
 * keys in a fixed order through the same delegates.
 */
package com.meltarel.ticketing.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TicketRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TicketRequest>() {
    /**
     * The index of each name here is what the when branches 0 to 3 in fromJson rely on, so
     * reordering these names without reordering the branches would store values in the wrong
     * fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("bookingToken", "paymentOptions", "vm", "authority")

    /**
     * One String adapter serves both bookingToken and authority.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(), "bookingToken"
        )

    private val paymentOptionAdapter: JsonAdapter<PaymentOption> =
        moshi.adapter(
            PaymentOption::class.java,
            emptySet(), "paymentOption"
        )

    /**
     * Values typed Any go through Moshi's general-purpose adapter, so JSON numbers arrive as
     * Double, objects as maps and arrays as lists inside state.
     */
    private val mapOfStringAnyAdapter: JsonAdapter<Map<String, Any>> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableMap::class.java,
                String::class.java,
                Any::class.java
            ),
            emptySet(),
            "state"
        )

    override fun toString(): String = "GeneratedJsonAdapter(TicketRequest)"

    override fun fromJson(reader: JsonReader): TicketRequest {
        // Each local starts null so that, after the loop, a key that never appeared can be told
        // apart from one that was read.
        var bookingToken: String? = null
        var paymentOption: PaymentOption? = null
        var state: Map<String, Any>? = null
        var authority: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 when the key is not among the
            // four.
            when (reader.selectName(options)) {
                0 -> {
                    bookingToken = stringAdapter.fromJson(reader)
                    // A key that is present but null fails at once; for example, "bookingToken":
                    // null throws here, naming both the Kotlin property and the JSON key.
                    if (bookingToken == null) throw Util.unexpectedNull(
                        "bookingToken",
                        "bookingToken",
                        reader
                    )
                }

                1 -> {
                    paymentOption = paymentOptionAdapter.fromJson(reader)
                    if (paymentOption == null) {
                        throw Util.unexpectedNull(
                            "paymentOption",
                            "paymentOptions",
                            reader
                        )
                    }
                }

                2 -> {
                    state = mapOfStringAnyAdapter.fromJson(reader)
                    if (state == null) throw Util.unexpectedNull("state", "vm", reader)
                }

                3 -> {
                    authority = stringAdapter.fromJson(reader)
                    if (authority == null) throw Util.unexpectedNull(
                        "authority",
                        "authority",
                        reader
                    )
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the whole value, including any nested object or array.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key absent from the input is still null here and raises missingProperty. A key
        // repeated in the input keeps its last value, because each occurrence overwrites the
        // local.
        return TicketRequest(
            bookingToken = bookingToken ?: throw Util.missingProperty(
                "bookingToken",
                "bookingToken",
                reader
            ),
            paymentOption = paymentOption ?: throw Util.missingProperty(
                "paymentOption",
                "paymentOptions",
                reader
            ),
            state = state ?: throw Util.missingProperty("state", "vm", reader),
            authority = authority ?: throw Util.missingProperty("authority", "authority", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TicketRequest?) {
        if (value_ == null) {
            // Null is rejected rather than written, so callers needing null output must use the
            // nullSafe wrapper.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bookingToken")
        stringAdapter.toJson(writer, value_.bookingToken)
        writer.name("paymentOptions")
        paymentOptionAdapter.toJson(writer, value_.paymentOption)
        writer.name("vm")
        mapOfStringAnyAdapter.toJson(writer, value_.state)
        writer.name("authority")
        stringAdapter.toJson(writer, value_.authority)
        writer.endObject()
    }
}
