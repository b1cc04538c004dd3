/*
 * Serializes a shared-mobility filter option as a JSON object holding a settings group ID and a
 * list of mobility filter items, under keys named like the properties. Both values pass through
 * adapters taken from the Moshi instance at construction, and the list adapter is requested for
 * the parameterized List type. Reading accepts keys in any order and skips unknown ones. Writing
 * always puts settingsGroupID before mobilityFilterItems.
 */
package com.meltarel.filter.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FilterOption_SharedMobilityFilterOptionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FilterOption.SharedMobilityFilterOption>() {
  private val options: JsonReader.Options = JsonReader.Options.of("settingsGroupID",
      "mobilityFilterItems")

  private val filterSettingsGroupIDAdapter: JsonAdapter<FilterSettingsGroupID> =
      moshi.adapter(FilterSettingsGroupID::class.java, emptySet(), "settingsGroupID")

  /**
   * Moshi resolves this adapter from List<MobilityFilterItem>, and it converts each element in
   * turn.
   */
  private val listOfMobilityFilterItemAdapter:
      JsonAdapter<List<FilterItem.MobilityFilterItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FilterItem.MobilityFilterItem::class.java),
      emptySet(), "mobilityFilterItems")

  /**
   * 61 is the exact length: 21 for the prefix, 39 for "FilterOption.SharedMobilityFilterOption"
   * and 1 for the parenthesis.
   */
  override fun toString(): String =
      buildString(61) {
          append("GeneratedJsonAdapter(").append("FilterOption.SharedMobilityFilterOption")
          append(')')
      }

  override fun fromJson(reader: JsonReader): FilterOption.SharedMobilityFilterOption {
    var _reader = reader
    _reader.beginObject()
    var settingsGroupID: FilterSettingsGroupID? = null
    var mobilityFilterItems: List<FilterItem.MobilityFilterItem>? = null
    while (_reader.hasNext()) {
      // A JSON null under either known key throws straight away instead of leaving the field
      // unset.
      when (_reader.selectName(options)) {
        0 -> settingsGroupID = filterSettingsGroupIDAdapter.fromJson(_reader) ?:
            throw Util.unexpectedNull("settingsGroupID", "settingsGroupID", _reader)
        1 -> mobilityFilterItems = listOfMobilityFilterItemAdapter.fromJson(_reader) ?:
            throw Util.unexpectedNull("mobilityFilterItems", "mobilityFilterItems", _reader)
        -1 -> {
          // Unknown name, skip it.
          _reader.skipName()
          _reader.skipValue()
        }
      }
    }
    _reader.endObject()
    // A key that never appeared leaves its local null. It is reported here as a missing property,
    // giving both the Kotlin and the JSON name.
    return FilterOption.SharedMobilityFilterOption(
        settingsGroupID = settingsGroupID ?: throw Util.missingProperty("settingsGroupID",
        "settingsGroupID", _reader),
        mobilityFilterItems = mobilityFilterItems ?: throw Util.missingProperty("mobilityFilterItems",
        "mobilityFilterItems", _reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: FilterOption.SharedMobilityFilterOption?) {
    // Non-null values only; callers that may pass null must wrap this adapter with nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("settingsGroupID")
    filterSettingsGroupIDAdapter.toJson(writer, value_.settingsGroupID)
    writer.name("mobilityFilterItems")
    listOfMobilityFilterItemAdapter.toJson(writer, value_.mobilityFilterItems)
    writer.endObject()
  }
}
