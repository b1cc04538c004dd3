/*
 * Converts MobilityBenefitsBenefitDiscount to and from a JSON object with six keys, using a Moshi
 * String adapter for the text fields and a list adapter for msps. fromJson collects each key into
 * a local and builds the object only after the closing brace. It throws if any required key is
 * absent or null, and only description may be null. toJson writes all six keys in a fixed order.
 */
package com.cynenix.user.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("unused", "UseExpressionBody")
class MobilityBenefitsBenefitDiscountJsonAdapter(moshi: Moshi) : JsonAdapter<MobilityBenefitsBenefitDiscount>() {

    /**
     * selectName returns a key's position in this list, so "msps" is 3 and "discountPercentage" is
     * 5; reordering these strings without renumbering the when branches would put values in the
     * wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "name", "description", "msps", "expiration", "discountPercentage")

    /**
     * The last argument only names the property in error messages; this one adapter serves id,
     * name, expiration and discountPercentage.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "description")
    /**
     * newParameterizedType builds the full List<MobilityBenefitsMsp> type so Moshi can supply an
     * element adapter for each array entry.
     */
    private val listOfMobilityBenefitsMspAdapter: JsonAdapter<List<MobilityBenefitsMsp>> =
        moshi.adapter<List<MobilityBenefitsMsp>>(
            Types.newParameterizedType(
                List::class.java,
                MobilityBenefitsMsp::class.java
            ), emptySet(), "msps"
        )

    override fun toString(): String {
        // 53 is the exact length: 21 for "GeneratedJsonAdapter(", 31 for the class name and 1 for
        // ')'.
        return StringBuilder(53)
            .append("GeneratedJsonAdapter(").append("MobilityBenefitsBenefitDiscount")
            .append(')').toString()
    }

    override fun fromJson(reader: JsonReader): MobilityBenefitsBenefitDiscount {
        var id: String? = null
        var name: String? = null
        var description: String? = null
        var msps: List<MobilityBenefitsMsp>? = null
        var expiration: String? = null
        var discountPercentage: String? = null

        reader.beginObject()
        // Keys may arrive in any order; a repeated key overwrites its earlier value, so the last
        // occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required key fails here with unexpectedNull, before
                // the missingProperty checks run.
                0 -> id =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> description =
                    nullableStringAdapter.fromJson(reader)
                3 -> msps =
                    listOfMobilityBenefitsMspAdapter.fromJson(reader) ?: throw Util.unexpectedNull("msps",
                        "msps", reader)
                4 -> expiration =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expiration", "expiration", reader)
                5 -> discountPercentage =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("discountPercentage", "discountPercentage", reader)
                -1 -> { // Unknown name, skip it.
                    // skipName consumes the unmatched key and skipValue discards its whole value,
                    // nested objects included, so the loop resumes at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Checks run in argument order, so {"id":"a","name":"b"} fails on msps before expiration
        // is checked.
        return MobilityBenefitsBenefitDiscount(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                description = description,
                msps = msps ?: throw Util.missingProperty("msps", "msps", reader),
                expiration = expiration ?: throw Util.missingProperty("expiration", "expiration", reader),
                discountPercentage = discountPercentage ?: throw Util.missingProperty("discountPercentage", "discountPercentage", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: MobilityBenefitsBenefitDiscount?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("description")
        // Whether a null description still writes its key depends on the writer's serializeNulls
        // setting.
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("msps")
        listOfMobilityBenefitsMspAdapter.toJson(writer, value.msps)
        writer.name("expiration")
        stringAdapter.toJson(writer, value.expiration)
        writer.name("discountPercentage")
        stringAdapter.toJson(writer, value.discountPercentage)
        writer.endObject()
    }
}
