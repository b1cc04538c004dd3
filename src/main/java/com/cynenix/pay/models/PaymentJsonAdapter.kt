/*
 * Maps Payment to and from a JSON object with the keys name, description, amount, iconUrl, details
 * and error. The four string keys are required and must not be null: a JSON null throws as soon as
 * it is read, and a missing key throws after the object ends. details and error may be absent or
 * null, and either way they become null. One string adapter serves all four string fields. toJson
 * writes all six keys in a fixed order and passes a null details or error to its nullable adapter.
 */
package com.cynenix.pay.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("UNCHECKED_CAST", "DEPRECATION", "unused")
class PaymentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Payment>() {
    /**
     * Index order here must match the when branches in fromJson, from 0 for name to 5 for error.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "description",
            "amount", "iconUrl", "details", "error")

    /**
     * One adapter is shared by name, description, amount and iconUrl, because all four are plain
     * non-null strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * This adapter is nullable, so a JSON null for details reads as null without throwing.
     */
    private val nullableListOfDescriptionAdapter: JsonAdapter<List<Description>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Description::class.java), emptySet(), "details")

    private val nullableDescriptionAdapter: JsonAdapter<Description?> = moshi.adapter(Description::class.java, emptySet(), "error")

    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Payment").append(')')
    }

    override fun fromJson(reader: JsonReader): Payment {
        var name: String? = null
        var description: String? = null
        var amount: String? = null
        var iconUrl: String? = null
        var details: List<Description>? = null
        var error: Description? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                1 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description", "description", reader)
                2 -> amount = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount",
                        "amount", reader)
                3 -> iconUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iconUrl", "iconUrl", reader)
                // There is no null check here, so an explicit null and an absent key both leave
                // details null. If a key repeats, the later value replaces the earlier one.
                4 -> details = nullableListOfDescriptionAdapter.fromJson(reader)
                5 -> error = nullableDescriptionAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are skipped, name and value both, so extra server fields do not
                    // break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The required fields are checked in this order, and the first missing one throws. For
        // example, if both name and amount are absent, the error names "name".
        return Payment(
                name = name ?: throw Util.missingProperty("name", "name", reader),
                description = description ?: throw Util.missingProperty("description", "description", reader),
                amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
                iconUrl = iconUrl ?: throw Util.missingProperty("iconUrl", "iconUrl", reader),
                details = details,
                error = error
        )
    }

    override fun toJson(writer: JsonWriter, value_: Payment?) {
        // A null Payment is rejected; callers must use nullSafe() to write null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("amount")
        stringAdapter.toJson(writer, value_.amount)
        writer.name("iconUrl")
        stringAdapter.toJson(writer, value_.iconUrl)
        writer.name("details")
        nullableListOfDescriptionAdapter.toJson(writer, value_.details)
        writer.name("error")
        nullableDescriptionAdapter.toJson(writer, value_.error)
        writer.endObject()
    }
}
