/*
 * Reads and writes a modality filter option as a JSON object whose five keys match the property
 * names: settingsGroupID, displayName, isChecked, deselectOthers and modalityFilterItems. Each
 * value is parsed or written by an adapter looked up once from the constructor's Moshi instance
 * and reused on every call. fromJson gathers values into nullable locals and builds the object
 * only after endObject. As a result, an explicit JSON null fails at once, while an absent key
 * fails only at the end. toJson emits the keys in the fixed order listed above.
 */
package com.meltarel.filter.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FilterOption_ModalityFilterOptionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FilterOption.ModalityFilterOption>() {
  /**
   * The when branches 0 to 4 in fromJson depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("settingsGroupID", "displayName",
      "isChecked", "deselectOthers", "modalityFilterItems")

  private val filterSettingsGroupIDAdapter: JsonAdapter<FilterSettingsGroupID> =
      moshi.adapter(FilterSettingsGroupID::class.java, emptySet(), "settingsGroupID")

  private val displayNameAdapter: JsonAdapter<DisplayName> = moshi.adapter(DisplayName::class.java,
      emptySet(), "displayName")

  /**
   * This one adapter serves both Boolean fields, isChecked and deselectOthers.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isChecked")

  /**
   * Types.newParameterizedType builds the List<ModalityFilterItem> type, so Moshi supplies an
   * adapter that parses every array element. An empty JSON array gives an empty list, which passes
   * the null check.
   */
  private val listOfModalityFilterItemAdapter:
      JsonAdapter<List<FilterItem.ModalityFilterItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FilterItem.ModalityFilterItem::class.java),
      emptySet(), "modalityFilterItems")

  /**
   * 55 is the exact length: 21 for the prefix, 33 for "FilterOption.ModalityFilterOption" and 1
   * for the parenthesis.
   */
  override fun toString(): String =
      buildString(55) {
          append("GeneratedJsonAdapter(").append("FilterOption.ModalityFilterOption")
          append(')')
      }

  override fun fromJson(reader: JsonReader): FilterOption.ModalityFilterOption {
    var _reader = reader
    _reader.beginObject()
    var settingsGroupID: FilterSettingsGroupID? = null
    var displayName: DisplayName? = null
    var isChecked: Boolean? = null
    var deselectOthers: Boolean? = null
    var modalityFilterItems: List<FilterItem.ModalityFilterItem>? = null
    // Names missing from options map to -1. They are skipped together with their values, so extra
    // keys do not stop parsing.
    while (_reader.hasNext()) {
      when (_reader.selectName(options)) {
        0 -> settingsGroupID = filterSettingsGroupIDAdapter.fromJson(_reader) ?:
            throw Util.unexpectedNull("settingsGroupID", "settingsGroupID", _reader)
        1 -> displayName = displayNameAdapter.fromJson(_reader) ?:
            throw Util.unexpectedNull("displayName", "displayName", _reader)
        2 -> isChecked = booleanAdapter.fromJson(_reader) ?:
            throw Util.unexpectedNull("isChecked", "isChecked", _reader)
        3 -> deselectOthers = booleanAdapter.fromJson(_reader) ?:
            throw Util.unexpectedNull("deselectOthers", "deselectOthers", _reader)
        4 -> modalityFilterItems = listOfModalityFilterItemAdapter.fromJson(_reader) ?:
            throw Util.unexpectedNull("modalityFilterItems", "modalityFilterItems", _reader)
        -1 -> {
          // Unknown name, skip it.
          _reader.skipName()
          _reader.skipValue()
        }
      }
    }
    _reader.endObject()
    // Example: an object with only settingsGroupID, displayName and isChecked gets through the
    // loop. It then throws missingProperty for deselectOthers, the first absent field in argument
    // order.
    return FilterOption.ModalityFilterOption(
        settingsGroupID = settingsGroupID ?: throw Util.missingProperty("settingsGroupID",
        "settingsGroupID", _reader),
        displayName = displayName ?: throw Util.missingProperty("displayName", "displayName",
        _reader),
        isChecked = isChecked ?: throw Util.missingProperty("isChecked", "isChecked", _reader),
        deselectOthers = deselectOthers ?: throw Util.missingProperty("deselectOthers",
        "deselectOthers", _reader),
        modalityFilterItems = modalityFilterItems ?: throw Util.missingProperty("modalityFilterItems",
        "modalityFilterItems", _reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: FilterOption.ModalityFilterOption?) {
    // A null argument is refused here, so writing a nullable value needs the nullSafe wrapper
    // named in the message.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("settingsGroupID")
    filterSettingsGroupIDAdapter.toJson(writer, value_.settingsGroupID)
    writer.name("displayName")
    displayNameAdapter.toJson(writer, value_.displayName)
    writer.name("isChecked")
    booleanAdapter.toJson(writer, value_.isChecked)
    writer.name("deselectOthers")
    booleanAdapter.toJson(writer, value_.deselectOthers)
    writer.name("modalityFilterItems")
    listOfModalityFilterItemAdapter.toJson(writer, value_.modalityFilterItems)
    writer.endObject()
  }
}
