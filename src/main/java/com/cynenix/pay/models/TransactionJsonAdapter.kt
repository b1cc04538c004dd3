/*
 * Reads and writes a Transaction as a JSON object with seven string keys. fromJson reads the
 * object once and matches each key against options by its position. After endObject it checks that
 * every field except state was present. toJson writes the same seven keys back in a fixed order,
 * using two String adapters that come from the Moshi instance at construction.
 */
package com.cynenix.pay.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TransactionJsonAdapter(moshi: Moshi) : JsonAdapter<Transaction>() {
    /**
     * selectName returns a key's position in this list (id is 0, iconUrl is 6), or -1 for any
     * other key, so this order must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "name",
            "description", "amount", "state", "iconUrl")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "state")

    override fun toString(): String {
        // The initial capacity of 33 is exactly the length of the resulting text, so the builder
        // never has to grow.
        val result = StringBuilder(33).append("GeneratedJsonAdapter(").append("Transaction").append(')').toString()
        return result
    }

    override fun fromJson(reader: JsonReader): Transaction {
        reader.beginObject()
        var id: String? = null
        var type: String? = null
        var name: String? = null
        var description: String? = null
        var amount: String? = null
        var state: String? = null
        var iconUrl: String? = null
        while (reader.hasNext())
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed along with their values and ignored, so extra
                    // fields in the payload do not make parsing fail.
                    reader.skipName();
                    reader.skipValue()
                }
                0 -> {
                    // A key that is present with a JSON null fails here at once, while an absent
                    // key is caught only after the loop; a repeated key overwrites the earlier
                    // value.
                    id = stringAdapter.fromJson(reader);
                    if (id == null)
                        throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    type = stringAdapter.fromJson(reader);
                    if (type == null)
                        throw Util.unexpectedNull("type", "type", reader)
                }
                2 -> {
                    name = stringAdapter.fromJson(reader);
                    if (name == null)
                        throw Util.unexpectedNull("name", "name", reader)
                }
                3 -> {
                    description = stringAdapter.fromJson(reader);
                    if (description == null)
                        throw Util.unexpectedNull("description", "description", reader)
                }
                4 -> {
                    amount = stringAdapter.fromJson(reader);
                    if (amount == null)
                        throw Util.unexpectedNull("amount", "amount", reader)
                }
                // state has no null check, so both a JSON null and a missing state key leave it
                // null in the result.
                5 -> state = nullableStringAdapter.fromJson(reader)
                6 -> {
                    iconUrl = stringAdapter.fromJson(reader);
                    if (iconUrl == null)
                        throw Util.unexpectedNull("iconUrl", "iconUrl", reader)
                }
            }
        reader.endObject()
        // These checks run after endObject, so a required key that never appeared is reported only
        // once the whole object has been read.
        if (id == null)
            throw Util.missingProperty("id", "id", reader)
        if (type == null)
            throw Util.missingProperty("type", "type", reader)
        if (name == null)
            throw Util.missingProperty("name", "name", reader)
        if (description == null)
            throw Util.missingProperty("description", "description", reader)
        if (amount == null)
            throw Util.missingProperty("amount", "amount", reader)
        if (iconUrl == null)
            throw Util.missingProperty("iconUrl", "iconUrl", reader)
        return Transaction(id, type, name, description, amount, state, iconUrl)
    }

    override fun toJson(writer: JsonWriter, value_: Transaction?) {
        // A null Transaction is rejected rather than written as JSON null; callers that need null
        // output must wrap the adapter with nullSafe().
        if (value_ == null)
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("amount")
        stringAdapter.toJson(writer, value_.amount)
        writer.name("state")
        nullableStringAdapter.toJson(writer, value_.state)
        writer.name("iconUrl")
        stringAdapter.toJson(writer, value_.iconUrl)
        writer.endObject()
    }
}
