/*
 * Converts AppProperties to and from a JSON object with three string fields: applicationName,
 * buildNumber and version. fromJson matches each key against a prebuilt option table and reads
 * every matched value through one shared string adapter. It checks that all three fields were seen
 * before building the object. toJson writes the same three names in a fixed order.
 */
package com.cynenix.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AppPropertiesJsonAdapter(moshi: Moshi) : JsonAdapter<AppProperties>() {
    /**
     * Option indexes 0, 1 and 2 follow this name order, and the when branches in fromJson depend
     * on it.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("applicationName", "buildNumber", "version")

    /**
     * One String adapter serves all three fields. The last argument names a property for error
     * messages.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "applicationName")

    override fun fromJson(reader: JsonReader): AppProperties {
        reader.beginObject()

        var applicationName: String? = null
        var buildNumber: String? = null
        var version: String? = null

        while (reader.hasNext()) {
            // selectName returns -1 for any key not in options. Such keys are skipped together
            // with their values, so extra JSON fields are ignored.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null is rejected here, while a key that is absent
                    // altogether is caught after the loop.
                    applicationName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "applicationName",
                        "applicationName",
                        reader
                    )
                }
                1 -> {
                    buildNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "buildNumber",
                        "buildNumber",
                        reader
                    )
                }
                2 -> version = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "version",
                    "version",
                    reader
                )
            }
        }

        reader.endObject()

        // A key that appears twice keeps its last value. A key never seen leaves its variable null
        // and throws here, checked in field order.
        if (applicationName == null) {
            throw Util.missingProperty("applicationName", "applicationName", reader)
        }

        if (buildNumber == null) {
            throw Util.missingProperty("buildNumber", "buildNumber", reader)
        }

        if (version == null) {
            throw Util.missingProperty("version", "version", reader)
        }

        return AppProperties(applicationName, buildNumber, version)
    }

    /**
     * The non-null checks in fromJson guarantee each property is a String, so every field is
     * always written.
     */
    override fun toJson(writer: JsonWriter, value_: AppProperties?) {
        if (value_ == null) throw NullPointerException(
            "value_ was null! " +
                    "Wrap in .nullSafe() to write nullable values."
        )

        writer.beginObject()

        with(writer) {
            name("applicationName")
            stringAdapter.toJson(writer, value_.applicationName)

            name("buildNumber")
            stringAdapter.toJson(writer, value_.buildNumber)

            name("version")
            stringAdapter.toJson(writer, value_.version)
        }

        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(AppProperties)"
}
