/*
 * Converts IntegrationDeepLink to and from a JSON object with storeUrl and appUrl keys, both read
 * and written through one shared nullable String adapter. Neither property has a default, so
 * fromJson always calls the constructor directly, with no bit mask or reflection.
 */
package com.cynenix.sharingmsp.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class IntegrationDeepLinkJsonAdapter(moshi: Moshi) : JsonAdapter<IntegrationDeepLink>() {
    private val options: JsonReader.Options = JsonReader.Options.of("storeUrl",
        "appUrl")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "storeUrl")

    override fun toString(): String = buildString(41) { append("GeneratedJsonAdapter(").append("IntegrationDeepLink").append(')') }

    /**
     * A missing key leaves its URL null, a repeated key keeps the last value, and unknown keys are
     * skipped along with their values.
     */
    override fun fromJson(reader: JsonReader): IntegrationDeepLink {
        var storeUrl: String? = null
        var appUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    storeUrl = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    appUrl = nullableStringAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        return IntegrationDeepLink(
            storeUrl,
            appUrl
        )
    }

    /**
     * Always writes both names in this order; null URLs pass through the nullable adapter, so
     * whether they appear in the output follows the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: IntegrationDeepLink?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("storeUrl")
        nullableStringAdapter.toJson(writer, value_.storeUrl)
        writer.name("appUrl")
        nullableStringAdapter.toJson(writer, value_.appUrl)
        writer.endObject()
    }
}
