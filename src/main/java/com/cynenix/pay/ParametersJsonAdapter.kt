/*
 * Reads and writes Parameters as a JSON object with Moshi. fromJson accepts the two keys in any
 * order, skips unknown ones and builds the object only after endObject. toJson writes both keys in
 * a fixed order, each list through one shared adapter.
 */
package com.cynenix.pay

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ParametersJsonAdapter(moshi: Moshi) : JsonAdapter<Parameters>() {
    /**
     * selectName returns the index in this list: 0, 1, or -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("allowedAuthMethods", "allowedCardNetworks")

    /**
     * Both fields share this adapter, and the empty set means no qualifier annotations.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "allowedAuthMethods")

    override fun toString(): String = buildString(32) { append("GeneratedJsonAdapter(").append("Parameters").append(')') }

    override fun fromJson(reader: JsonReader): Parameters {
        reader.beginObject()
        var allowedAuthMethods: List<String>? = null
        var allowedCardNetworks: List<String>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails here, and a repeated key overwrites the earlier
                // value.
                0 -> allowedAuthMethods = listOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("allowedAuthMethods", "allowedAuthMethods", reader)
                1 -> allowedCardNetworks = listOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("allowedCardNetworks", "allowedCardNetworks", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent key leaves its local null and raises a missing-property error instead.
        return Parameters(allowedAuthMethods
                ?: throw Util.missingProperty("allowedAuthMethods", "allowedAuthMethods", reader), allowedCardNetworks
                ?: throw Util.missingProperty("allowedCardNetworks", "allowedCardNetworks", reader))
    }

    override fun toJson(writer: JsonWriter, value_: Parameters?) {
        // A null value throws here, and wrapping with nullSafe() is how a JSON null gets written.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("allowedAuthMethods")
        listOfStringAdapter.toJson(writer, value_.allowedAuthMethods)
        writer.name("allowedCardNetworks")
        listOfStringAdapter.toJson(writer, value_.allowedCardNetworks)
        writer.endObject()
    }

}
