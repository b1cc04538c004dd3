/*
 * Converts TripMessage objects to and from JSON objects with six keys, using adapters that the
 * supplied Moshi instance provides once, when this adapter is built. fromJson matches each key
 * against one shared options table and collects values in local variables. It builds the
 * TripMessage only after the closing brace, so a missing required key is reported then. toJson
 * writes the same six keys in a fixed order.
 */
package com.meltarel.publictransport.model.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TripMessageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TripMessage>() {
    /**
     * Index order here must match the when branches in fromJson: "head" is 0 and "types" is 5, so
     * reordering this list without renumbering the branches would put values in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("head", "text",
        "iconUrl", "level", "affectedStops", "types")

    /**
     * One String adapter serves head, text and iconUrl; fromJson turns a JSON null read through it
     * into an unexpectedNull error rather than storing it.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "head")

    private val nullableMessageLevelAdapter: JsonAdapter<MessageLevel?> =
        moshi.adapter(MessageLevel::class.java, emptySet(), "level")

    /**
     * Shared by affectedStops and types, since both are List<String>.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
        "affectedStops")

    /**
     * Capacity 33 is the exact length of "GeneratedJsonAdapter(TripMessage)": 21 + 11 + 1.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("TripMessage").append(')') }

    override fun fromJson(reader: JsonReader): TripMessage {
        reader.beginObject()
        var head: String? = null
        var text: String? = null
        var iconUrl: String? = null
        var level: MessageLevel? = null
        var affectedStops: List<String>? = null
        var types: List<String>? = null
        // A repeated key overwrites the earlier value, so its last occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> head = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("head", "head", reader)
                1 -> text = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("text", "text", reader)
                2 -> iconUrl = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("iconUrl", "iconUrl", reader)
                // Unlike the string fields, a null is kept here, and an absent key also leaves
                // level null.
                3 -> level = nullableMessageLevelAdapter.fromJson(reader)
                4 -> affectedStops = nullableListOfStringAdapter.fromJson(reader)
                5 -> types = nullableListOfStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required keys are checked only here; for example {"head":"x","text":"y"} is read to the
        // end and then fails with missingProperty for iconUrl.
        return TripMessage(
            head = head ?: throw Util.missingProperty("head", "head", reader),
            text = text ?: throw Util.missingProperty("text", "text", reader),
            iconUrl = iconUrl ?: throw Util.missingProperty("iconUrl", "iconUrl", reader),
            level = level,
            affectedStops = affectedStops,
            types = types
        )
    }

    override fun toJson(writer: JsonWriter, value_: TripMessage?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("head")
        stringAdapter.toJson(writer, value_.head)
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.name("iconUrl")
        stringAdapter.toJson(writer, value_.iconUrl)
        // Whether a null level, affectedStops or types appears in the output depends on the
        // writer's serializeNulls setting.
        writer.name("level")
        nullableMessageLevelAdapter.toJson(writer, value_.level)
        writer.name("affectedStops")
        nullableListOfStringAdapter.toJson(writer, value_.affectedStops)
        writer.name("types")
        nullableListOfStringAdapter.toJson(writer, value_.types)
        writer.endObject()
    }
}
