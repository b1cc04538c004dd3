/*
 * Converts a Header to and from a JSON object with the keys title, description, trip and cta.
 * Strings go through a String adapter, and the nested objects go through the HeaderTripInfo and
 * Header.Cta adapters taken from the given Moshi. Reading fills one local per field and builds the
 * Header only after the object closes, while writing emits all four keys in a fixed order.
 */
package com.meltarel.publictransport.model.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HeaderJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Header>() {
    /**
     * A key's position in this list is the index selectName returns, so the order must match the
     * when branches below; "trip" yields 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "title",
        "description",
        "trip",
        "cta"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "title")

    private val headerTripInfoAdapter: JsonAdapter<HeaderTripInfo> =
        moshi.adapter(HeaderTripInfo::class.java, emptySet(), "trip")

    private val nullableCtaAdapter: JsonAdapter<Header.Cta?> =
        moshi.adapter(Header.Cta::class.java, emptySet(), "cta")

    /**
     * A capacity of 28 is the exact length of the result: 21 characters of prefix, 6 for Header
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Header").append(')')
    }

    override fun fromJson(reader: JsonReader): Header {
        reader.beginObject()
        var title: String? = null
        var description: String? = null
        var trip: HeaderTripInfo? = null
        var cta: Header.Cta? = null
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, so the last occurrence wins.
            when (reader.selectName(options)) {
                0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                    "title", reader)
                1 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "description", "description", reader)
                2 -> trip = headerTripInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("trip",
                    "trip", reader)
                // Only cta may be JSON null or absent, and either leaves it null; a later null cta
                // replaces an earlier object.
                3 -> cta = nullableCtaAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing required key is reported only here, after the whole object is read, whereas an
        // explicit null fails as soon as its key is read.
        return Header(
            title = title ?: throw Util.missingProperty("title", "title", reader),
            description = description ?: throw Util.missingProperty("description", "description",
                reader),
            trip = trip ?: throw Util.missingProperty("trip", "trip", reader),
            cta = cta
        )
    }

    override fun toJson(writer: JsonWriter, value_: Header?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("trip")
        headerTripInfoAdapter.toJson(writer, value_.trip)
        writer.name("cta")
        nullableCtaAdapter.toJson(writer, value_.cta)
        writer.endObject()
    }
}
