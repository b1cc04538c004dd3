/*
 * Converts RentalRequest to and from JSON with five required fields. Reading matches each key
 * against a prebuilt options table and hands the value to a shared String or Int adapter. A
 * repeated key keeps its last value and unknown keys are skipped. Construction then fails if any
 * field stayed unset. Writing emits all five fields in declaration order.
 */
package com.cynenix.carsharing.io.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for [RentalRequest].
 */
class RentalRequestJsonAdapter(moshi: Moshi) : JsonAdapter<RentalRequest>() {

    /**
     * The index order here sets the cases in fromJson: 0 retryId, 1 vehicleId, 2 lvc, 3 pin, 4
     * paymentProfileId. Reordering these names without changing the when branches would put values
     * into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("retryId", "vehicleId", "lvc",
            "pin", "paymentProfileId")

    /**
     * This one String adapter is reused for all four string fields, even though it is requested
     * under the name "retryId".
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "retryId"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "pin"
    )

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("RentalRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): RentalRequest {
        var retryId: String? = null
        var vehicleId: String? = null
        var lvc: String? = null
        var pin: Int? = null
        var paymentProfileId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An explicit JSON null for any field throws unexpectedNull right away. An absent
            // field is only detected after endObject.
            when (reader.selectName(options)) {
                0 -> {
                    retryId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "retryId", "retryId", reader
                    )
                }

                1 -> {
                    vehicleId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "vehicleId", "vehicleId", reader
                    )
                }

                2 -> {
                    lvc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "lvc", "lvc", reader
                    )
                }

                3 -> {
                    pin = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "pin", "pin", reader
                    )
                }

                4 -> {
                    paymentProfileId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "paymentProfileId", "paymentProfileId", reader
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
        // Each unset field throws missingProperty with its name. For example, an object without
        // "lvc" fails even when the other four fields are present.
        return RentalRequest(
            retryId = retryId ?: throw Util.missingProperty("retryId", "retryId", reader),
            vehicleId = vehicleId ?: throw Util.missingProperty("vehicleId", "vehicleId", reader),
            lvc = lvc ?: throw Util.missingProperty("lvc", "lvc", reader),
            pin = pin ?: throw Util.missingProperty("pin", "pin", reader),
            paymentProfileId = paymentProfileId ?: throw Util.missingProperty("paymentProfileId",
                    "paymentProfileId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: RentalRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Names and values are written in pairs inside one object. Every property is non-null, so
        // no per-field null handling is needed beyond the check above.
        writer.beginObject()
        writer.name("retryId")
        stringAdapter.toJson(writer, value_.retryId)
        writer.name("vehicleId")
        stringAdapter.toJson(writer, value_.vehicleId)
        writer.name("lvc")
        stringAdapter.toJson(writer, value_.lvc)
        writer.name("pin")
        intAdapter.toJson(writer, value_.pin)
        writer.name("paymentProfileId")
        stringAdapter.toJson(writer, value_.paymentProfileId)
        writer.endObject()
    }
}
