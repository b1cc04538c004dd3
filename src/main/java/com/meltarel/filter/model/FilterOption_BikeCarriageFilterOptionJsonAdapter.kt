/*
 * Converts a bike-carriage filter option to and from a JSON object with keys "id" and "element",
 * handing each value to an adapter taken from the Moshi instance given to the constructor.
 * fromJson accepts the keys in any order, while toJson always writes "id" before "element". The
 * JSON keys differ from the Kotlin property names, so each error call passes both names.
 */
package com.meltarel.filter.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FilterOption_BikeCarriageFilterOptionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FilterOption.BikeCarriageFilterOption>() {
  /**
   * selectName returns a name's position in this list, and that position picks the branch in
   * fromJson's when, so reordering these strings means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "element")

  private val filterSettingsGroupIDAdapter: JsonAdapter<FilterSettingsGroupID> =
      moshi.adapter(FilterSettingsGroupID::class.java, emptySet(), "settingsGroupID")

  private val valueSelectionFilterItemAdapter:
      JsonAdapter<FilterItem.ValueSelectionFilterItem> =
      moshi.adapter(FilterItem.ValueSelectionFilterItem::class.java, emptySet(), "selectableItem")

  override fun toString(): String =
      buildString(59) {
          append("GeneratedJsonAdapter(").append("FilterOption.BikeCarriageFilterOption")
          append(')')
      }

  override fun fromJson(reader: JsonReader): FilterOption.BikeCarriageFilterOption {
    var _reader = reader
    _reader.beginObject()
    var settingsGroupID: FilterSettingsGroupID? = null
    var selectableItem: FilterItem.ValueSelectionFilterItem? = null
    // If a key appears twice, the later value wins, because each branch simply reassigns its
    // local.
    while (_reader.hasNext()) {
      when (_reader.selectName(options)) {
        0 -> settingsGroupID = filterSettingsGroupIDAdapter.fromJson(_reader) ?:
            throw Util.unexpectedNull("settingsGroupID", "id", _reader)
        1 -> selectableItem = valueSelectionFilterItemAdapter.fromJson(_reader) ?:
            throw Util.unexpectedNull("selectableItem", "element", _reader)
        -1 -> {
          // Unknown name, skip it.
          _reader.skipName()
          _reader.skipValue()
        }
      }
    }
    _reader.endObject()
    // A local stays null until its key is read, so an absent key is only detected here, after the
    // whole object has been consumed.
    return FilterOption.BikeCarriageFilterOption(
        settingsGroupID = settingsGroupID ?: throw Util.missingProperty("settingsGroupID", "id",
        _reader),
        selectableItem = selectableItem ?: throw Util.missingProperty("selectableItem", "element",
        _reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: FilterOption.BikeCarriageFilterOption?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    filterSettingsGroupIDAdapter.toJson(writer, value_.settingsGroupID)
    writer.name("element")
    valueSelectionFilterItemAdapter.toJson(writer, value_.selectableItem)
    writer.endObject()
  }
}
