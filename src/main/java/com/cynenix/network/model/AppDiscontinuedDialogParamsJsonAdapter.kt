/*
 * Converts AppDiscontinuedDialogParams to and from a JSON object with title, message and
 * actionLink keys. fromJson collects each known key into a local variable and skips unknown keys.
 * It then requires title and message but lets actionLink stay null. toJson writes all three keys
 * in the same order.
 */
package com.cynenix.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AppDiscontinuedDialogParamsJsonAdapter(moshi: Moshi) :
    JsonAdapter<AppDiscontinuedDialogParams>() {

    /**
     * The order here fixes the indices that selectName returns: 0 is title, 1 is message and 2 is
     * actionLink.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "title",
            "message",
            "actionLink")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "title")

    /**
     * This adapter has the same String type as stringAdapter, but its results are used without a
     * null check, so actionLink accepts JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "actionLink")

    /**
     * 49 is the exact length of the built text (21 + 27 + 1 characters).
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("AppDiscontinuedDialogParams").append(')')
    }

    override fun fromJson(reader: JsonReader): AppDiscontinuedDialogParams {
        reader.beginObject()
        var title: String? = null
        var message: String? = null
        var actionLink: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> title = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("title", "title", reader)
                1 -> message = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("message", "message", reader)
                // With no null check here, {"title":"a","message":"b","actionLink":null} yields
                // actionLink = null, and leaving the key out gives the same result.
                2 -> actionLink = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AppDiscontinuedDialogParams(
                title = title ?: throw Util.missingProperty("title", "title", reader),
                message = message ?: throw Util.missingProperty("message", "message", reader),
                actionLink = actionLink
        )
    }

    override fun toJson(writer: JsonWriter, value_: AppDiscontinuedDialogParams?) {
        // This throws instead of writing JSON null, so callers with nullable values wrap the
        // adapter in nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.name("actionLink")
        nullableStringAdapter.toJson(writer, value_.actionLink)
        writer.endObject()
    }
}
