/*
 * Converts an Experiment to and from a JSON object of four string fields using Moshi. fromJson
 * matches each name against options by index, fills nullable locals, skips unknown names, then
 * requires every field to be set. toJson writes the same four fields and rejects a null value.
 */
package com.cynenix.conf.izanami.experiments

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import kotlin.collections.emptySet

/**
 * GeneratedJsonAdapter for [Experiment].
 */
class ExperimentJsonAdapter(moshi: Moshi) : JsonAdapter<Experiment>() {
    /**
     * The index order here must match the when branches in fromJson: 0 is id, 1 clientId, 2
     * experimentId, 3 variantId.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
            "clientId",
            "experimentId",
            "variantId")

    /**
     * A single String adapter is shared by all four fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("Experiment").append(')')
    }

    override fun fromJson(reader: JsonReader): Experiment {
        reader.beginObject()

        var id: String? = null
        var clientId: String? = null
        var experimentId: String? = null
        var variantId: String? = null

        while (reader.hasNext()) {
            // selectName returns -1 for a name not in options, so {"extra":1} is skipped. A JSON
            // null for a known name throws instead of leaving the field unset.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("id", "id",
                        reader)
                1 -> clientId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("clientId", "clientId", reader)
                2 -> experimentId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("experimentId", "experimentId",
                        reader)

                3 -> variantId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("variantId", "variantId", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A name repeated in the input keeps its last value. Any field never seen throws here, so
        // {"id":"a"} fails on clientId.
        return Experiment(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                clientId = clientId ?: throw Util.missingProperty("clientId", "clientId", reader),
                experimentId = experimentId ?: throw Util.missingProperty("experimentId",
                        "experimentId", reader),
                variantId = variantId ?: throw Util.missingProperty("variantId", "variantId",
                        reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Experiment?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Fields are written in the options order, while fromJson accepts them in any order.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)

        writer.name("clientId")
        stringAdapter.toJson(writer, value.clientId)

        writer.name("experimentId")
        stringAdapter.toJson(writer, value.experimentId)

        writer.name("variantId")
        stringAdapter.toJson(writer, value.variantId)

        writer.endObject()
    }
}
