/*
 * Converts MspJson to and from a JSON object with Moshi. Reading walks the object's keys and
 * matches each against a fixed name list by index. Known fields are decoded with a shared String
 * adapter or the MspIconUrl adapter, and unknown keys are skipped. The object is built only after
 * the loop, once all four fields are present. Writing emits the four fields in declaration order,
 * and a null value to write is rejected.
 */
package com.cynenix.msp.configuration

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class MspJsonJsonAdapter(moshi: Moshi) : JsonAdapter<MspJson>() {
    /**
     * The position of each name here fixes the selectName result (0 to 3) matched in fromJson, so
     * reordering the names sends values into the wrong variables.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "type",
            "displayName", "mspIconUrl")

    /**
     * This one String adapter is reused for id, type and displayName.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    private val mspIconUrlAdapter: JsonAdapter<MspIconUrl> = moshi.adapter(MspIconUrl::class.java,
            emptySet(), "mspIconUrl")

    public override fun toString(): String = buildString(29) {
            append("GeneratedJsonAdapter(").append("MspJson").append(')') }

    public override fun fromJson(reader: JsonReader): MspJson {
        var id: String? = null
        var type: String? = null
        var displayName: String? = null
        var mspIconUrl: MspIconUrl? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any key not in options, so an object with an extra "extra"
            // key still parses and that key is ignored.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws here at once, which is a separate case from an
                    // absent key, caught after the loop.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                            reader)
                }
                1 -> {
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
                            reader)
                }
                2 -> {
                    displayName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("displayName",
                            "displayName", reader)
                }
                3 -> {
                    mspIconUrl = mspIconUrlAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mspIconUrl",
                            "mspIconUrl", reader)
                }
                -1 -> {
                    // Both calls are needed so that the unknown key and its whole value are
                    // consumed before the next hasNext check.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If a key appears twice, the later value wins because each branch overwrites its
        // variable.
        return MspJson(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                type = type ?: throw Util.missingProperty("type", "type", reader),
                displayName = displayName ?: throw Util.missingProperty("displayName", "displayName",
                        reader),
                mspIconUrl = mspIconUrl ?: throw Util.missingProperty("mspIconUrl", "mspIconUrl",
                        reader)
                )
    }

    public override fun toJson(writer: JsonWriter, value_: MspJson?) {
        // Callers that need null written as JSON null must wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("displayName")
        stringAdapter.toJson(writer, value_.displayName)
        writer.name("mspIconUrl")
        mspIconUrlAdapter.toJson(writer, value_.mspIconUrl)
        writer.endObject()
    }
}
