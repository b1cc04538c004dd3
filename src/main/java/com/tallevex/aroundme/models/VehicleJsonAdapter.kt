/*
 * Converts Vehicle to and from a JSON object with the keys "icon" and "type", handing each value
 * to a Moshi adapter for String or VehicleType. Both adapters are looked up once from the given
 * Moshi instance when this adapter is built, and every fromJson and toJson call reuses them.
 * Reading accepts the keys in any order and skips extra ones, but it rejects a null or absent
 * value.
 */
package com.tallevex.aroundme.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VehicleJsonAdapter(moshi: Moshi) : JsonAdapter<Vehicle>() {
    /**
     * The order here sets what selectName returns: 0 for "icon", 1 for "type" and -1 for any other
     * name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "icon",
        "type",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "icon"
    )

    private val vehicleTypeAdapter: JsonAdapter<VehicleType> = moshi.adapter(
        VehicleType::class.java,
        emptySet(),
        "type"
    )

    /**
     * The capacity of 29 is the exact length of "GeneratedJsonAdapter(Vehicle)".
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Vehicle").append(')')
    }

    override fun fromJson(reader: JsonReader): Vehicle = reader.run {
            var valueIcon: String? = null
            var valueType: VehicleType? = null
            beginObject()
            // A key that appears twice overwrites its earlier value, so the last one wins.
            while (hasNext()) {
                when (selectName(options)) {
                    0 -> {
                        // An explicit JSON null fails here at once with unexpectedNull, which
                        // keeps it distinct from a key that never appears.
                        valueIcon = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                            "icon",
                            "icon",
                            reader
                        )
                    }
                    1 -> valueType = vehicleTypeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "type",
                            "type",
                            reader
                        )
                    -1 -> {
                        // Unknown name, skip it.
                        skipName()
                        // skipValue consumes the whole value, including any nested arrays or
                        // objects, so the loop resumes at the next key.
                        skipValue()
                    }
                }
            }
            endObject()
            // Absent keys are only detected after the object closes. For example, input with only
            // "type" reaches this point with valueIcon null and throws missingProperty for icon.
            Vehicle(
                valueIcon ?: throw Util.missingProperty("icon", "icon", reader),
                valueType ?: throw Util.missingProperty("type", "type", reader)
            )
        }

    override fun toJson(writer: JsonWriter, value: Vehicle?) {
        // Vehicle's fields are non-null, so only the whole value can be null here.
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("icon")
        stringAdapter.toJson(writer, value.icon)
        writer.name("type")
        vehicleTypeAdapter.toJson(writer, value.type)
        writer.endObject()
    }
}
