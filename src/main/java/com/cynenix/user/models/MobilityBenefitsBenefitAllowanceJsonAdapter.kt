/*
 * Converts MobilityBenefitsBenefitAllowance to and from JSON objects for Moshi. The constructor
 * gets one adapter per field type from Moshi. fromJson matches each key against options by index,
 * collects the values in nullable locals, and then builds the object. toJson writes every field
 * under the same key names. Keys are matched by their position in options, so the when branches in
 * fromJson must keep that order.
 */
package com.cynenix.user.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class MobilityBenefitsBenefitAllowanceJsonAdapter(moshi: Moshi) : JsonAdapter<MobilityBenefitsBenefitAllowance>() {
    /**
     * Position here fixes which when branch handles each key: "id" is 0 and "amountUsed" is 8.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "name", "description", "msps", "expiration", "allowanceAmount",
        "amountLeft", "amountUsedPercentage", "amountUsed")
    /**
     * One stringAdapter serves all six non-null String fields, and its result is checked for null
     * at each use.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * Used only for description, where a JSON null is kept as null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "description")
    private val listOfMobilityBenefitsMspAdapter: JsonAdapter<MutableList<MobilityBenefitsMsp>>
        = moshi.adapter(Types.newParameterizedType(MutableList::class.java, MobilityBenefitsMsp::class.java),
        emptySet(), "msps")
    /**
     * Looked up with the primitive int class, yet fromJson still guards its result against null.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
        "amountUsedPercentage")

    /**
     * 54 is the exact length of the result
     * "GeneratedJsonAdapter(MobilityBenefitsBenefitAllowance)": 21 characters for the prefix, 32
     * for the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(").append("MobilityBenefitsBenefitAllowance").append(')')
    }

    override fun fromJson(reader: JsonReader): com.cynenix.user.models.MobilityBenefitsBenefitAllowance {
        // Every local starts as null, so a required field that is still null after the loop means
        // its key never appeared.
        var id: String? = null
        var name: String? = null
        var description: String? = null
        var msps: MutableList<MobilityBenefitsMsp>? = null
        var expiration: String? = null
        var allowanceAmount: String? = null
        var amountLeft: String? = null
        var amountUsedPercentage: Int? = null
        var amountUsed: String? = null
        reader.beginObject()
        // If a key appears more than once, the later value overwrites the earlier one.
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a name that is not listed.
            when (reader.selectName(options)) {
                // An explicit JSON null for a required field fails here with unexpectedNull. A
                // missing key fails only after the loop, with missingProperty.
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("name", "name", reader)
                // description has no null check, so both a JSON null and an absent key leave it
                // null.
                2 -> description = nullableStringAdapter.fromJson(reader)
                3 -> msps = listOfMobilityBenefitsMspAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("msps", "msps", reader)
                4 -> expiration = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("expiration", "expiration", reader)
                5 -> allowanceAmount = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("allowanceAmount", "allowanceAmount", reader)
                6 -> amountLeft = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("amountLeft", "amountLeft", reader)
                7 -> amountUsedPercentage = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("amountUsedPercentage", "amountUsedPercentage", reader)
                8 -> amountUsed = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("amountUsed", "amountUsed", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue drops the whole value, including nested objects or arrays, so
                    // unknown keys do not break parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // missingProperty reports the first required field still null, in constructor-argument
        // order; for example, a missing name is reported before a missing msps.
        return com.cynenix.user.models.MobilityBenefitsBenefitAllowance(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            description = description,
            msps = msps ?: throw Util.missingProperty("msps", "msps", reader),
            expiration = expiration ?: throw Util.missingProperty("expiration", "expiration", reader),
            allowanceAmount = allowanceAmount ?: throw Util.missingProperty("allowanceAmount", "allowanceAmount", reader),
            amountLeft = amountLeft ?: throw Util.missingProperty("amountLeft", "amountLeft", reader),
            amountUsedPercentage = amountUsedPercentage ?: throw Util.missingProperty("amountUsedPercentage", "amountUsedPercentage", reader),
            amountUsed = amountUsed ?: throw Util.missingProperty("amountUsed", "amountUsed", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: com.cynenix.user.models.MobilityBenefitsBenefitAllowance?) {
        // A null value is refused outright rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as options, with description passed through the
        // nullable adapter.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("msps")
        listOfMobilityBenefitsMspAdapter.toJson(writer, value.msps)
        writer.name("expiration")
        stringAdapter.toJson(writer, value.expiration)
        writer.name("allowanceAmount")
        stringAdapter.toJson(writer, value.allowanceAmount)
        writer.name("amountLeft")
        stringAdapter.toJson(writer, value.amountLeft)
        writer.name("amountUsedPercentage")
        intAdapter.toJson(writer, value.amountUsedPercentage)
        writer.name("amountUsed")
        stringAdapter.toJson(writer, value.amountUsed)
        writer.endObject()
    }
}
