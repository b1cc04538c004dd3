/*
 * Reads and writes MobilityBenefitsMsp as a JSON object with the keys "name" and "logoUrl", the
 * adapter that @JsonClass on that class asks Moshi to use. fromJson gathers values by key and
 * builds the object after the closing brace. It fails if name is absent or null. toJson writes
 * both keys in a fixed order and refuses a null object.
 */
package com.cynenix.user.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused", "UseExpressionBody")
class MobilityBenefitsMspJsonAdapter(moshi: Moshi) : JsonAdapter<MobilityBenefitsMsp>() {

    /**
     * selectName returns 0 for "name" and 1 for "logoUrl", matching the when branches below.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("name", "logoUrl")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "logoUrl")

    override fun toString(): String {
        // 41 is 21 for "GeneratedJsonAdapter(", 19 for the class name and 1 for ')'.
        return StringBuilder(41)
            .append("GeneratedJsonAdapter(").append("MobilityBenefitsMsp")
            .append(')').toString()
    }

    override fun fromJson(reader: JsonReader): MobilityBenefitsMsp {
        var name: String? = null
        var logoUrl: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                // A JSON null and a missing logoUrl both leave it null without error.
                1 -> logoUrl =
                    nullableStringAdapter.fromJson(reader)
                -1 -> { // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"logoUrl":"x"} reaches here with name still null and throws
        // missingProperty.
        return MobilityBenefitsMsp(
                name = name ?: throw Util.missingProperty("name", "name", reader),
                logoUrl = logoUrl
        )
    }

    override fun toJson(writer: JsonWriter, value: MobilityBenefitsMsp?) {
        if (value == null) {
            // Callers holding a possibly null value must wrap this adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("logoUrl")
        nullableStringAdapter.toJson(writer, value.logoUrl)
        writer.endObject()
    }
}
