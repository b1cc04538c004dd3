/*
 * Converts Buyable to and from a JSON object with the keys from and until, handing each timestamp
 * to the OffsetDateTime adapter that the supplied Moshi instance provides. fromJson walks the
 * object once, matches names against a prebuilt options table, collects values into locals and
 * builds Buyable only after the object closes. from must be present and non-null, while until may
 * be absent or null.
 */
package com.meltarel.publictransport.model.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.threeten.bp.OffsetDateTime

public class BuyableJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Buyable>() {
    private val options: JsonReader.Options = JsonReader.Options.of("from", "until")

    private val offsetDateTimeAdapter: JsonAdapter<OffsetDateTime> =
            moshi.adapter(OffsetDateTime::class.java, emptySet(), "from")

    private val nullableOffsetDateTimeAdapter: JsonAdapter<OffsetDateTime?> =
            moshi.adapter(OffsetDateTime::class.java, emptySet(), "until")

    public override fun toString(): String = buildString(29) {
            append("GeneratedJsonAdapter(").append("Buyable").append(')')
        }

    public override fun fromJson(reader: JsonReader): Buyable {
        var from_: OffsetDateTime? = null
        var until: OffsetDateTime? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for any other key, whose name
            // and value are then both skipped so unknown fields are ignored.
            when (reader.selectName(options)) {
                0 -> {
                    from_ = offsetDateTimeAdapter.fromJson(reader)
                    if (from_ == null) {
                        throw Util.unexpectedNull("from", "from", reader)
                    }
                }

                1 -> until = nullableOffsetDateTimeAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing from key throws a missing-property error here, while an absent until stays
        // null.
        return Buyable(
                from = from_ ?: throw Util.missingProperty("from", "from", reader),
                until = until
            )
    }

    public override fun toJson(writer: JsonWriter, value_: Buyable?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("from")
        offsetDateTimeAdapter.toJson(writer, value_.from)
        writer.name("until")
        nullableOffsetDateTimeAdapter.toJson(writer, value_.until)
        writer.endObject()
    }
}
