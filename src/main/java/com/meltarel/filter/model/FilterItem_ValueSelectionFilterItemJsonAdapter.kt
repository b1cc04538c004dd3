/*
 * Converts FilterItem.ValueSelectionFilterItem to and from JSON, where title holds displayName,
 * defaultElement holds isSelected, and value is an optional integer. A bitmask records whether
 * defaultElement was present. If it was, the item is built with its ordinary constructor. If not,
 * the item is built reflectively through Kotlin's default-arguments constructor, so that the class
 * supplies isSelected itself. That reflective constructor is looked up once and then cached in a
 * volatile field for later calls.
 */
package com.meltarel.filter.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class FilterItem_ValueSelectionFilterItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FilterItem.ValueSelectionFilterItem>() {
  /**
   * Volatile makes a lookup stored by one thread visible to others; at worst, threads that race
   * here each perform the lookup and store the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<FilterItem.ValueSelectionFilterItem>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("id", "accessibilityId", "title",
      "value", "defaultElement")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "accessibilityId")

  private val displayNameAdapter: JsonAdapter<DisplayName> = moshi.adapter(DisplayName::class.java,
      emptySet(), "displayName")

  /**
   * The boxed Int type lets both a JSON null and a missing value become a null value.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "value")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isSelected")

  override fun toString(): String = buildString(57) {
    append("GeneratedJsonAdapter(").append("FilterItem.ValueSelectionFilterItem").append(')')
  }

  override fun fromJson(reader: JsonReader): FilterItem.ValueSelectionFilterItem {
    var id: String? = null
    var accessibilityId: String? = null
    var displayName: DisplayName? = null
    var value: Int? = null
    // Starting at false rather than null gives newInstance a non-null argument for the primitive
    // boolean parameter when the key is absent.
    var isSelected: Boolean? = false
    // A cleared bit marks a defaulted parameter that was present in the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = stringAdapter.fromJson(reader)
          if (id == null) {
            throw Util.unexpectedNull("id", "id", reader)
          }
        }
        1 -> accessibilityId = nullableStringAdapter.fromJson(reader)
        2 -> {
          displayName = displayNameAdapter.fromJson(reader)
          if (displayName == null) {
            throw Util.unexpectedNull("displayName", "title", reader)
          }
        }
        3 -> value = nullableIntAdapter.fromJson(reader)
        4 -> {
          isSelected = booleanAdapter.fromJson(reader)
          if (isSelected == null) {
            throw Util.unexpectedNull("isSelected", "defaultElement", reader)
          }
          // isSelected is constructor parameter index 4, so bit 4 is cleared: -1 becomes -17.
          mask0 = mask0 and (1 shl 4).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -17 is (1 shl 4).inv(), reached only when defaultElement was read; no other bit is ever
    // cleared.
    if (mask0 == (1 shl 4).inv()) {
      if (id == null) {
        throw Util.missingProperty("id", "id", reader)
      }
      if (displayName == null) {
        throw Util.missingProperty("displayName", "title", reader)
      }
      // isSelected is non-null here, because reading a null for defaultElement throws inside the
      // loop.
      return FilterItem.ValueSelectionFilterItem(
          id = id,
          accessibilityId = accessibilityId,
          displayName = displayName,
          value = value,
          isSelected = isSelected!!
      )
    }
    // "defaultElement" was absent, so let the class apply its own default.
    val localConstructor: Constructor<FilterItem.ValueSelectionFilterItem> = this.constructorRef
        ?: FilterItem.ValueSelectionFilterItem::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, DisplayName::class.java, Int::class.javaObjectType,
            Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The required keys are checked on this path too, because only isSelected can take a default.
    if (id == null) {
      throw Util.missingProperty("id", "id", reader)
    }
    if (displayName == null) {
      throw Util.missingProperty("displayName", "title", reader)
    }
    // mask0 is still -1 here, so bit 4 tells the constructor to use isSelected's default; the
    // trailing null fills the marker parameter.
    return localConstructor.newInstance(
        id,
        accessibilityId,
        displayName,
        value,
        isSelected,
        mask0,
        null
    )
  }

  /**
   * All five keys are written every time, including value, which goes through the nullable adapter
   * when it is null.
   */
  override fun toJson(writer: JsonWriter, value_: FilterItem.ValueSelectionFilterItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("accessibilityId")
    nullableStringAdapter.toJson(writer, value_.accessibilityId)
    writer.name("title")
    displayNameAdapter.toJson(writer, value_.displayName)
    writer.name("value")
    nullableIntAdapter.toJson(writer, value_.value)
    writer.name("defaultElement")
    booleanAdapter.toJson(writer, value_.isSelected)
    writer.endObject()
  }
}
