/*
 * Reads and writes VendingMachine JSON with Moshi, handling only the "authorities" key and passing
 * its value to the Authorities adapter. Unlike the TicketRequest adapter, nothing is required: a
 * missing key leaves the field null, and unknown keys are skipped.
 */
package com.meltarel.ticketing.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VendingMachineJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<VendingMachine>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("authorities")

    private val nullableAuthoritiesAdapter: JsonAdapter<Authorities?> =
        moshi.adapter(
            Authorities::class.java,
            emptySet(), "authorities"
        )

    override fun toString(): String = "GeneratedJsonAdapter(VendingMachine)"

    override fun fromJson(reader: JsonReader): VendingMachine {
        var authorities: Authorities? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // There is no null check here, so whatever the delegate returns is kept. A
                    // repeated key keeps its last value.
                    authorities = nullableAuthoritiesAdapter.fromJson(reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing "authorities" key needs no error, because null is a valid value for this
        // field.
        return VendingMachine(
            authorities = authorities
        )
    }

    override fun toJson(writer: JsonWriter, value_: VendingMachine?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("authorities")
        nullableAuthoritiesAdapter.toJson(writer, value_.authorities)
        writer.endObject()
    }
}
