/*
 * Converts between TicketingPayload and JSON objects with the keys "data" and "version". fromJson
 * reads the keys in any order into nullable locals, skips unknown keys, and builds the payload
 * only after the object closes. It fails if either key is missing or null. toJson always writes
 * both keys in a fixed order and hands the nested TicketingData to an adapter taken from the Moshi
 * instance.
 */
package com.meltarel.publictransport.model.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TicketingPayloadJsonAdapter(moshi: Moshi) : JsonAdapter<TicketingPayload>() {
    /**
     * The order here fixes the indexes: selectName returns 0 for "data" and 1 for "version",
     * matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "version")

    private val ticketingDataAdapter: JsonAdapter<TicketingData?> = moshi.adapter(
        com.meltarel.publictransport.model.api.TicketingData::class.java,
        emptySet(), "data"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!, emptySet(),
        "version"
    )

    override fun toString(): String {
        val sb = StringBuilder("GeneratedJsonAdapter(TicketingPayload)".length)
        sb.append("GeneratedJsonAdapter(").append("TicketingPayload").append(')')
        return sb.toString()
    }

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): TicketingPayload {
        var data_: TicketingData? = null
        var version: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails here instead of leaving data_ unset. The first
                // argument is the Kotlin property name and the second is the JSON key.
                0 -> data_ = ticketingDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "data_",
                    "data", reader
                )
                1 -> version = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "version", "version",
                    reader
                )
                -1 -> {
                    // An unknown key such as {"extra":1} is skipped with its value, so parsing
                    // goes on.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absence is only known here, after the whole object has been read; if a key repeats, the
        // last value read wins.
        val result = TicketingPayload(
            data_ ?: throw Util.missingProperty("data_", "data", reader),
            version ?: throw Util.missingProperty("version", "version", reader)
        )
        return result
    }

    override fun toJson(writer: JsonWriter, value_: TicketingPayload?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        ticketingDataAdapter.toJson(writer, value_.data)
        writer.name("version")
        intAdapter.toJson(writer, value_.version)
        writer.endObject()
    }
}
