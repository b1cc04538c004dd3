/*
 * Converts FilterItem.ModalityFilterItem to and from a JSON object whose keys differ from the
 * property names: routingId holds id, subscriptionsId holds alternativeId and defaultActive holds
 * isChecked. Keys are matched through one shared JsonReader.Options table, and each value goes
 * through a type adapter taken from the Moshi instance at construction. fromJson gathers values
 * into locals, fails at once on an explicit null, checks for absent keys after the object closes,
 * and then builds the item. toJson writes all seven keys in a fixed order, and accessibilityId is
 * the only value allowed to be null or missing.
 */
package com.meltarel.filter.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class FilterItem_ModalityFilterItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FilterItem.ModalityFilterItem>() {
  /**
   * selectName returns a name's index in this list, so the case numbers 0 to 6 in fromJson depend
   * on this exact order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("routingId", "accessibilityId",
      "displayName", "subscriptionsId", "defaultActive", "activeIconUrl", "inactiveIconUrl")

  /**
   * One String adapter serves routingId, subscriptionsId and both icon URL keys.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "accessibilityId")

  private val displayNameAdapter: JsonAdapter<DisplayName> = moshi.adapter(DisplayName::class.java,
      emptySet(), "displayName")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isChecked")

  /**
   * The capacity 51 is the exact length of the result: 21 characters of prefix, 29 of type name
   * and 1 closing parenthesis.
   */
  override fun toString(): String = buildString(51) {
    append("GeneratedJsonAdapter(").append("FilterItem.ModalityFilterItem").append(')')
  }

  override fun fromJson(reader: JsonReader): FilterItem.ModalityFilterItem {
    var id: String? = null
    var accessibilityId: String? = null
    var displayName: DisplayName? = null
    var alternativeId: String? = null
    var isChecked: Boolean? = null
    var activeIconUrl: String? = null
    var inactiveIconUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // An unrecognised key yields -1, and a repeated key simply overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> {
          id = stringAdapter.fromJson(reader)
          if (id == null) {
            // The error names both the Kotlin property and the JSON key, so a null under routingId
            // is reported as id/routingId.
            throw Util.unexpectedNull("id", "routingId", reader)
          }
        }
        // No null check here, so an explicit null leaves accessibilityId null, just as an absent
        // key does.
        1 -> accessibilityId = nullableStringAdapter.fromJson(reader)
        2 -> {
          displayName = displayNameAdapter.fromJson(reader)
          if (displayName == null) {
            throw Util.unexpectedNull("displayName", "displayName", reader)
          }
        }
        3 -> {
          alternativeId = stringAdapter.fromJson(reader)
          if (alternativeId == null) {
            throw Util.unexpectedNull("alternativeId", "subscriptionsId", reader)
          }
        }
        4 -> {
          isChecked = booleanAdapter.fromJson(reader)
          if (isChecked == null) {
            throw Util.unexpectedNull("isChecked", "defaultActive", reader)
          }
        }
        5 -> {
          activeIconUrl = stringAdapter.fromJson(reader)
          if (activeIconUrl == null) {
            throw Util.unexpectedNull("activeIconUrl", "activeIconUrl", reader)
          }
        }
        6 -> {
          inactiveIconUrl = stringAdapter.fromJson(reader)
          if (inactiveIconUrl == null) {
            throw Util.unexpectedNull("inactiveIconUrl", "inactiveIconUrl", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value keeps the reader positioned on the next key, even
          // when the value is a whole nested object or array.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An explicit null has already thrown inside the loop, so null here means the key was absent;
    // for example, {"routingId":"a"} gets past this check and fails at displayName.
    if (id == null) {
      throw Util.missingProperty("id", "routingId", reader)
    }
    if (displayName == null) {
      throw Util.missingProperty("displayName", "displayName", reader)
    }
    if (alternativeId == null) {
      throw Util.missingProperty("alternativeId", "subscriptionsId", reader)
    }
    if (isChecked == null) {
      throw Util.missingProperty("isChecked", "defaultActive", reader)
    }
    if (activeIconUrl == null) {
      throw Util.missingProperty("activeIconUrl", "activeIconUrl", reader)
    }
    if (inactiveIconUrl == null) {
      throw Util.missingProperty("inactiveIconUrl", "inactiveIconUrl", reader)
    }
    // Every required local is smart-cast to non-null by the checks above.
    return FilterItem.ModalityFilterItem(
        id = id,
        accessibilityId = accessibilityId,
        displayName = displayName,
        alternativeId = alternativeId,
        isChecked = isChecked,
        activeIconUrl = activeIconUrl,
        inactiveIconUrl = inactiveIconUrl
    )
  }

  /**
   * A null item is rejected; the adapter must be wrapped with nullSafe() to accept one.
   */
  override fun toJson(writer: JsonWriter, value_: FilterItem.ModalityFilterItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("routingId")
    stringAdapter.toJson(writer, value_.id)
    writer.name("accessibilityId")
    // A null accessibilityId is passed to the nullable adapter, which writes a JSON null rather
    // than failing.
    nullableStringAdapter.toJson(writer, value_.accessibilityId)
    writer.name("displayName")
    displayNameAdapter.toJson(writer, value_.displayName)
    writer.name("subscriptionsId")
    stringAdapter.toJson(writer, value_.alternativeId)
    writer.name("defaultActive")
    booleanAdapter.toJson(writer, value_.isChecked)
    writer.name("activeIconUrl")
    stringAdapter.toJson(writer, value_.activeIconUrl)
    writer.name("inactiveIconUrl")
    stringAdapter.toJson(writer, value_.inactiveIconUrl)
    writer.endObject()
  }
}
