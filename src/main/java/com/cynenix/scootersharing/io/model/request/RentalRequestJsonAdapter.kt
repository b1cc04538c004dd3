/*
 * Converts RentalRequest to and from JSON with Moshi, and one shared String adapter handles all
 * three fields. Reading matches key names against a precomputed option list, skips unknown keys,
 * and fails on a null value or a missing field. Writing always emits the three fields in a fixed
 * order.
 */
package com.cynenix.scootersharing.io.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class RentalRequestJsonAdapter(moshi: Moshi) : JsonAdapter<RentalRequest>() {

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "RentalRequest" + ")"
    }

    /**
     * The index order here must match the when branches in fromJson: 0 is retryId, 1 is vehicleId
     * and 2 is paymentProfileId.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("retryId", "vehicleId",
        "paymentProfileId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "retryId")

    override fun fromJson(reader: JsonReader): RentalRequest {
        var retryId: String? = null
        var vehicleId: String? = null
        var paymentProfileId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any key not in options, which sends it to the skip branch.
            when (reader.selectName(this.options)) {
                // An explicit JSON null fails at once, so {"retryId":null} throws here rather than
                // at the missing-property check.
                0 -> retryId = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("retryId",
                    "retryId", reader)
                1 -> vehicleId = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vehicleId",
                    "vehicleId", reader)
                2 -> paymentProfileId = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paymentProfileId",
                    "paymentProfileId", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A field absent from the object is still null here and throws missingProperty. A
        // duplicate key has already overwritten the earlier value.
        return RentalRequest(
                retryId = retryId ?: throw Util.missingProperty("retryId", "retryId", reader),
                vehicleId = vehicleId ?: throw
                Util.missingProperty("vehicleId", "vehicleId", reader),
                paymentProfileId = paymentProfileId ?: throw
                Util.missingProperty("paymentProfileId", "paymentProfileId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: RentalRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable" +
                    " values.")
        }
        // Key names are written literally in the same order as options, and each value goes
        // through the shared String adapter.
        writer.beginObject()
        writer.name("retryId")
        this.stringAdapter.toJson(writer, value_.retryId)
        writer.name("vehicleId")
        this.stringAdapter.toJson(writer, value_.vehicleId)
        writer.name("paymentProfileId")
        this.stringAdapter.toJson(writer, value_.paymentProfileId)
        writer.endObject()
    }
}
