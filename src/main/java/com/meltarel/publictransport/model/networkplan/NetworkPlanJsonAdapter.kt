/*
 * Converts NetworkPlan to and from a JSON object with seven fields. Six of them, including size,
 * are strings, and validFrom is an OffsetDateTime. Both adapters are resolved from the Moshi
 * instance passed in, so the date format is whatever that instance's OffsetDateTime adapter uses.
 * No field has a default, so fromJson needs no mask or reflection and calls the constructor
 * directly once the object is closed.
 */
package com.meltarel.publictransport.model.networkplan

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.threeten.bp.OffsetDateTime

class NetworkPlanJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetworkPlan>() {
    /**
     * Position in this list is the index selectName returns, so the cases 0 to 6 in fromJson must
     * follow this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("key", "title", "etag", "size",
            "assetUrl", "thumbnailUrl", "validFrom")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "key")

    private val offsetDateTimeAdapter: JsonAdapter<OffsetDateTime> =
            moshi.adapter(OffsetDateTime::class.java, emptySet(), "validFrom")

    override fun toString(): String = buildString(33) {
            append("GeneratedJsonAdapter(").append("NetworkPlan").append(')') }

    override fun fromJson(reader: JsonReader): NetworkPlan {
        var key: String? = null
        var title: String? = null
        var etag: String? = null
        var size: String? = null
        var assetUrl: String? = null
        var thumbnailUrl: String? = null
        var validFrom: OffsetDateTime? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Names may arrive in any order. A name not in options gives -1 and its value is
            // skipped. A repeated name overwrites the earlier value, and an explicit JSON null
            // throws unexpectedNull immediately.
            when (reader.selectName(options)) {
                0 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key",
                        reader)
                1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                        "title", reader)
                2 -> etag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("etag",
                        "etag", reader)
                3 -> size = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("size",
                        "size", reader)
                4 -> assetUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("assetUrl",
                        "assetUrl", reader)
                5 -> thumbnailUrl = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("thumbnailUrl", "thumbnailUrl", reader)
                6 -> validFrom = offsetDateTimeAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("validFrom", "validFrom", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every property is required: a name that never appeared leaves its local null, and
        // missingProperty then reports it with the reader's path. For example, an object lacking
        // thumbnailUrl fails here even if the other six fields are valid.
        return NetworkPlan(
            key = key ?: throw Util.missingProperty("key", "key", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            etag = etag ?: throw Util.missingProperty("etag", "etag", reader),
            size = size ?: throw Util.missingProperty("size", "size", reader),
            assetUrl = assetUrl ?: throw Util.missingProperty("assetUrl", "assetUrl", reader),
            thumbnailUrl = thumbnailUrl ?: throw Util.missingProperty("thumbnailUrl", "thumbnailUrl",
                    reader),
            validFrom = validFrom ?: throw Util.missingProperty("validFrom", "validFrom", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: NetworkPlan?) {
        // A null plan is rejected rather than written as JSON null; callers that need null output
        // wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All seven names are written in a fixed order, so fromJson can read the output back
        // without loss.
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value.key)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("etag")
        stringAdapter.toJson(writer, value.etag)
        writer.name("size")
        stringAdapter.toJson(writer, value.size)
        writer.name("assetUrl")
        stringAdapter.toJson(writer, value.assetUrl)
        writer.name("thumbnailUrl")
        stringAdapter.toJson(writer, value.thumbnailUrl)
        writer.name("validFrom")
        offsetDateTimeAdapter.toJson(writer, value.validFrom)
        writer.endObject()
    }
}
