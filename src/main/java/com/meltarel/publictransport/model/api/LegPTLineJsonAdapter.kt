/*
 * Reads and writes LegPTLine as a JSON object through Moshi delegate adapters created once per
 * adapter instance. fromJson collects the six keys in any order into nullable locals, skipping
 * unknown keys. It then requires name, headSign, color, textColor and vehicle, so only journeyId
 * may be missing or null. toJson writes every field in one fixed order and refuses a null root
 * value.
 */
package com.meltarel.publictransport.model.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LegPTLineJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LegPTLine>() {
    /**
     * Index order must match the fromJson branches: "vehicle" selects 4, and any key not listed
     * selects -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "headSign", "color",
        "textColor", "vehicle", "journeyId")

    /**
     * One non-null string adapter serves name, headSign, color and textColor, although its label
     * names only name.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "name")

    /**
     * VehicleType is decoded by whatever adapter this Moshi instance supplies for it, and a JSON
     * null is rejected in fromJson.
     */
    private val vehicleTypeAdapter: JsonAdapter<VehicleType> =
        moshi.adapter(VehicleType::class.java, emptySet(), "vehicle")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "journeyId")

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("LegPTLine").append(')') }

    override fun fromJson(reader: JsonReader): LegPTLine {
        var name: String? = null
        var headSign: String? = null
        var color: String? = null
        var textColor: String? = null
        var vehicle: VehicleType? = null
        var journeyId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key present with a null value fails here with unexpectedNull; a key that never
                // appears fails later with missingProperty.
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                    "name", reader)
                1 -> headSign = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("headSign",
                    "headSign", reader)
                2 -> color = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("color",
                    "color", reader)
                3 -> textColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "textColor", "textColor", reader)
                4 -> vehicle = vehicleTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "vehicle", "vehicle", reader)
                // journeyId stays null both for an explicit null and for an absent key.
                5 -> journeyId = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The checks run in argument order, so if both name and color are missing, the error
        // reports name.
        return LegPTLine(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            headSign = headSign ?: throw Util.missingProperty("headSign", "headSign", reader),
            color = color ?: throw Util.missingProperty("color", "color", reader),
            textColor = textColor ?: throw Util.missingProperty("textColor", "textColor", reader),
            vehicle = vehicle ?: throw Util.missingProperty("vehicle", "vehicle", reader),
            journeyId = journeyId
        )
    }

    override fun toJson(writer: JsonWriter, value_: LegPTLine?) {
        if (value_ == null) {
            // Thrown before beginObject, so nothing partial reaches the writer for a null value.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("headSign")
        stringAdapter.toJson(writer, value_.headSign)
        writer.name("color")
        stringAdapter.toJson(writer, value_.color)
        writer.name("textColor")
        stringAdapter.toJson(writer, value_.textColor)
        writer.name("vehicle")
        vehicleTypeAdapter.toJson(writer, value_.vehicle)
        writer.name("journeyId")
        // A null journeyId goes through the writer's null handling, so its key appears only if the
        // writer serializes nulls.
        nullableStringAdapter.toJson(writer, value_.journeyId)
        writer.endObject()
    }
}
