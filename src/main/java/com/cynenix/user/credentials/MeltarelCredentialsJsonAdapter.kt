/*
 * Converts MeltarelCredentials to and from a JSON object with four required fields: three strings
 * and one long. Reading matches each key by its position in a fixed option list, fills nullable
 * locals, skips unknown keys, and builds the object only after the closing brace is consumed.
 * Writing emits the same four keys in a fixed order. Both directions share the two delegate
 * adapters taken from the Moshi instance at construction.
 */
package com.cynenix.user.credentials

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MeltarelCredentialsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MeltarelCredentials>() {

    /**
     * The index of each name here must match the branch numbers in fromJson: "token" is 0 and
     * "expiryTimeMillis" is 3, so reordering this list without the when branches would assign
     * values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("token", "refreshToken", "oidcToken", "expiryTimeMillis",)

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "token")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "expiryTimeMillis")

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("MeltarelCredentials").append(')')
    }

    override fun fromJson(reader: JsonReader): MeltarelCredentials {
        var token: String? = null
        var refreshToken: String? = null
        var oidcToken: String? = null
        var expiryTimeMillis: Long? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key that is present with a JSON null value fails here through unexpectedNull,
                // which is a separate failure from a key that is absent entirely; absent keys are
                // caught after the loop. A repeated key just reassigns the local, so the last
                // value wins.
                0 -> token = this.stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("token", "token", reader)
                1 -> refreshToken = this.stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("refreshToken", "refreshToken", reader)
                2 -> oidcToken = this.stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("oidcToken", "oidcToken", reader)
                3 -> expiryTimeMillis = longAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("expiryTimeMillis", "expiryTimeMillis", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any key never seen leaves its local null and throws through missingProperty; for example
        // {"token":"a","refreshToken":"b","oidcToken":"c"} fails on expiryTimeMillis, while
        // unknown extra keys alone never cause a failure.
        return MeltarelCredentials(
            token = token ?: throw Util.missingProperty("token", "token", reader),
            refreshToken = refreshToken ?: throw Util.missingProperty("refreshToken", "refreshToken", reader),
            oidcToken = oidcToken ?: throw Util.missingProperty("oidcToken", "oidcToken", reader),
            expiryTimeMillis = expiryTimeMillis ?: throw Util.missingProperty("expiryTimeMillis", "expiryTimeMillis", reader),
        )
    }

    /**
     * Writes every field unconditionally, so the output always holds all four keys in the order
     * token, refreshToken, oidcToken, expiryTimeMillis, which fromJson reads back in any order.
     */
    override fun toJson(writer: JsonWriter, value_: MeltarelCredentials?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token")
        this.stringAdapter.toJson(writer, value_.token)
        writer.name("refreshToken")
        this.stringAdapter.toJson(writer, value_.refreshToken)
        writer.name("oidcToken")
        this.stringAdapter.toJson(writer, value_.oidcToken)
        writer.name("expiryTimeMillis")
        this.longAdapter.toJson(writer, value_.expiryTimeMillis)
        writer.endObject()
    }
}
