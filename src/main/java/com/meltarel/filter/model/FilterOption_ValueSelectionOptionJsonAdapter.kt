/*
 * Converts between JSON objects and FilterOption.ValueSelectionOption, mapping the JSON keys id,
 * accessibilityId, title and elements onto settingsGroupID, accessibilityId, displayName and
 * selectableItems. The constructor fetches one delegate adapter per property type from Moshi, and
 * both directions reuse them. fromJson collects each value into a local nullable while scanning
 * the object, then builds the result after endObject. toJson writes the four keys in a fixed
 * order.
 */
package com.meltarel.filter.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FilterOption_ValueSelectionOptionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FilterOption.ValueSelectionOption>() {
    /**
     * selectName returns the index of the matched name here (0 to 3), so this order must match the
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "accessibilityId", "title",
            "elements")

    /**
     * The last argument only names the property for Moshi's error messages; it does not choose the
     * JSON key.
     */
    private val filterSettingsGroupIDAdapter: JsonAdapter<FilterSettingsGroupID> =
            moshi.adapter(FilterSettingsGroupID::class.java, emptySet(), "settingsGroupID")

    /**
     * Typed as nullable so that a JSON null for accessibilityId comes back as null instead of
     * failing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "accessibilityId")

    private val displayNameAdapter: JsonAdapter<DisplayName> = moshi.adapter(DisplayName::class.java,
            emptySet(), "displayName")

    private val listOfValueSelectionFilterItemAdapter:
            JsonAdapter<List<FilterItem.ValueSelectionFilterItem>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
                    FilterItem.ValueSelectionFilterItem::class.java), emptySet(), "selectableItems")

    override fun toString(): String = buildString(55) {
        append("GeneratedJsonAdapter(").append("FilterOption.ValueSelectionOption").append(')')
    }

    override fun fromJson(reader: JsonReader): FilterOption.ValueSelectionOption {
        // Each local starts as null, so after the loop null means the key never appeared, unless
        // it is accessibilityId, where JSON null also leaves null.
        var settingsGroupID: FilterSettingsGroupID? = null
        var accessibilityId: String? = null
        var displayName: DisplayName? = null
        var selectableItems: List<FilterItem.ValueSelectionFilterItem>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required property fails here and reports both the
                // property name and the JSON key; a key that is absent fails later, at
                // construction.
                0 -> settingsGroupID = filterSettingsGroupIDAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("settingsGroupID", "id", reader)

                1 -> accessibilityId = nullableStringAdapter.fromJson(reader)
                2 -> displayName = displayNameAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("displayName", "title", reader)

                3 -> selectableItems = listOfValueSelectionFilterItemAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("selectableItems", "elements", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the whole value, including nested arrays or objects, so
                    // the next loop pass starts at a name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If a key repeats, the last value wins. For example, an object with only id, title and
        // elements gives accessibilityId null, while one without title throws missingProperty for
        // displayName.
        return FilterOption.ValueSelectionOption(
            settingsGroupID = settingsGroupID ?: throw Util.missingProperty("settingsGroupID", "id",
                    reader),
            accessibilityId = accessibilityId,
            displayName = displayName ?: throw Util.missingProperty("displayName", "title", reader),
            selectableItems = selectableItems ?: throw Util.missingProperty("selectableItems",
                    "elements", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: FilterOption.ValueSelectionOption?) {
        if (value_ == null) {
            // Non-null only; callers needing null support wrap the adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        filterSettingsGroupIDAdapter.toJson(writer, value_.settingsGroupID)
        writer.name("accessibilityId")
        // Whether the key is written for a null accessibilityId depends on the writer's
        // serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.accessibilityId)
        writer.name("title")
        displayNameAdapter.toJson(writer, value_.displayName)
        writer.name("elements")
        listOfValueSelectionFilterItemAdapter.toJson(writer, value_.selectableItems)
        writer.endObject()
    }
}
