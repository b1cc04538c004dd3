/*
 * Reads a JSON object into a RemoteCategory and writes one back out, using Moshi. Each of the four
 * fields is handled by its own delegate adapter, which is built once from the supplied Moshi
 * instance. fromJson matches each key against a fixed name table and collects the values into
 * locals. It then builds the object, failing if "type" or "features" is absent or null. toJson
 * writes all four names in a fixed order.
 */
package com.cynenix.mobility.config.model

import com.cynenix.msp.configuration.MspConfiguration
import com.cynenix.search.MspCategoryType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import kotlin.collections.emptySet

class RemoteCategoryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteCategory>() {
    /**
     * The position of each name here is the index that selectName returns, so cases 0 to 3 in
     * fromJson must keep this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "iconUrl", "features",
        "msps")

    /**
     * The third argument is the property name that Moshi uses only in error messages.
     */
    private val mspCategoryTypeAdapter: JsonAdapter<MspCategoryType> =
        moshi.adapter<MspCategoryType>(MspCategoryType::class.javaObjectType, emptySet(), "type")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.javaObjectType, emptySet(), "iconUrl")

    private val categoryFeatureAdapter: JsonAdapter<CategoryFeature> =
        moshi.adapter<CategoryFeature>(CategoryFeature::class.javaObjectType, emptySet(), "features")

    /**
     * Types.newParameterizedType keeps the List element type, so each entry is read by the
     * MspConfiguration adapter.
     */
    private val nullableListOfMspConfigurationAdapter: JsonAdapter<List<MspConfiguration>?> =
        moshi.adapter<List<MspConfiguration>?>(Types.newParameterizedType(List::class.java,
            MspConfiguration::class.java), emptySet(), "msps")

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("RemoteCategory").append(')')
    }

    /**
     * If a key appears twice, the later value overwrites the earlier local, so the last one wins.
     */
    override fun fromJson(reader: JsonReader): RemoteCategory? {
        var type: MspCategoryType? = null
        var iconUrl: String? = null
        var features: CategoryFeature? = null
        var msps: List<MspConfiguration>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    type = mspCategoryTypeAdapter.fromJson(reader)
                    // An explicit JSON null for "type" fails at once, with the JSON path in the
                    // message.
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }

                // iconUrl and msps accept null or absence, so {"type":…,"features":…} yields
                // iconUrl = null and msps = null.
                1 -> iconUrl = nullableStringAdapter.fromJson(reader)
                2 -> {
                    features = categoryFeatureAdapter.fromJson(reader)
                    if (features == null) {
                        throw Util.unexpectedNull("features", "features", reader)
                    }
                }

                3 -> msps = nullableListOfMspConfigurationAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both calls are needed: skipName drops the key and skipValue drops its whole
                    // value, including any nested object or array.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required key that was never seen leaves its local null, and it is reported here as
        // missing, not as an unexpected null.
        return RemoteCategory(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            iconUrl = iconUrl,
            features = features ?: throw Util.missingProperty("features", "features", reader),
            msps = msps
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteCategory?) {
        // Null values are rejected here; a caller who needs nulls must wrap this adapter in
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        mspCategoryTypeAdapter.toJson(writer, value_.type)
        writer.name("iconUrl")
        nullableStringAdapter.toJson(writer, value_.iconUrl)
        writer.name("features")
        categoryFeatureAdapter.toJson(writer, value_.features)
        writer.name("msps")
        nullableListOfMspConfigurationAdapter.toJson(writer, value_.msps)
        writer.endObject()
    }
}
