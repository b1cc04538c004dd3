/*
 * Reads and writes the JSON object for MyDiscount, whose eight properties are all required and
 * non-null. fromJson matches each name against an options table and stores the value in a nullable
 * local variable. It rejects explicit nulls as they arrive and checks for missing names only after
 * endObject. toJson writes the eight names in a fixed order, and a single string adapter serves
 * all seven string fields.
 */
package com.cynenix.pay.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Represents a [JsonAdapter] for [MyDiscount].
 */
class MyDiscountJsonAdapter(moshi: Moshi) : JsonAdapter<MyDiscount>() {

    /**
     * The order of these names fixes the indexes 0 to 7 used in fromJson's when branches.
     * Reordering one side without the other would store values in the wrong properties.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id",
            "type",
            "typeText",
            "description",
            "expiration",
            "value",
            "info",
            "creditors")
    /**
     * The adapter is created once with the name "id" but is reused for every string property
     * below.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet<Annotation>(), "id")
    /**
     * Creditor elements are read and written by whatever adapter Moshi resolves for Creditor. An
     * empty list is accepted.
     */
    private val listOfCreditorAdapter: JsonAdapter<List<Creditor>> =
        moshi.adapter<List<Creditor>>(
            Types.newParameterizedType(List::class.java, Creditor::class.java),
            emptySet<Annotation>(), "creditors")

    /**
     * The capacity of 32 matches "GeneratedJsonAdapter(MyDiscount)": 21 + 10 + 1.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("MyDiscount").append(')')
    }

    /**
     * Each local stays null until its name is seen. This lets the final constructor call tell an
     * absent field from a present one.
     */
    override fun fromJson(reader: JsonReader): MyDiscount {
        var id: String? = null
        var type: String? = null
        var typeText: String? = null
        var description: String? = null
        var expiration: String? = null
        var value: String? = null
        var info: String? = null
        var creditors: List<Creditor>? = null

        reader.beginObject()
        // Keys may arrive in any order. A repeated key overwrites the earlier value, and an
        // unknown key falls through to -1.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Every string branch follows the same rule: a null from the adapter throws
                    // unexpectedNull at once instead of waiting for the missing-field check.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                }
                1 -> {
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                        "type", reader)
                }
                2 -> {
                    typeText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "typeText", "typeText", reader)
                }
                3 -> {
                    description = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("description", "description", reader)
                }
                4 -> {
                    expiration = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "expiration", "expiration", reader)
                }
                5 -> {
                    value = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__",
                        "value", reader)
                }
                6 -> {
                    info = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("info",
                        "info", reader)
                }
                7 -> {
                    // A null creditors value is rejected, but an empty array passes.
                    creditors = listOfCreditorAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "creditors", "creditors", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value must be skipped so that the next hasNext sees
                    // the following key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The checks run in argument order, so the first missing field in that order is the one
        // reported. If JSON lacks both "type" and "info", the error names type.
        return MyDiscount(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            typeText = typeText ?: throw Util.missingProperty("typeText", "typeText", reader),
            description = description ?: throw Util.missingProperty("description", "description",
                reader),
            expiration = expiration ?: throw Util.missingProperty("expiration", "expiration",
                reader),
            value = value ?: throw Util.missingProperty("value__", "value", reader),
            info = info ?: throw Util.missingProperty("info", "info", reader),
            creditors = creditors ?: throw Util.missingProperty("creditors", "creditors", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: MyDiscount?) {
        // A null MyDiscount is refused; callers that need nulls must wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Names are written in the same order as the options list.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("typeText")
        stringAdapter.toJson(writer, value_.typeText)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("expiration")
        stringAdapter.toJson(writer, value_.expiration)
        writer.name("value")
        stringAdapter.toJson(writer, value_.value)
        writer.name("info")
        stringAdapter.toJson(writer, value_.info)
        writer.name("creditors")
        listOfCreditorAdapter.toJson(writer, value_.creditors)
        writer.endObject()
    }
}
