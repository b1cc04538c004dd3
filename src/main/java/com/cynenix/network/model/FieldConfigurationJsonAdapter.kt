/*
 * Reads and writes FieldConfiguration as a JSON object through Moshi, handing the nested
 * constraints and externalEditing values to adapters Moshi supplies for those types. fromJson
 * walks the object once, storing each known key in a nullable local and skipping any others, then
 * builds the result. editable, isInitial and constraints must be present and non-null, while
 * externalEditing may be absent or null. toJson writes all four names in a fixed order.
 */
package com.cynenix.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class FieldConfigurationJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FieldConfiguration>() {
  /**
   * Positions 0 to 3 must match the when branches in fromJson, and a key not in this list yields
   * -1.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("editable", "isInitial", "constraints", "externalEditing")

  /**
   * Boolean::class.javaPrimitiveType asks Moshi for the primitive boolean adapter, which is shared
   * by editable and isInitial.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "editable")

  private val validationConstraintsAdapter: JsonAdapter<ValidationConstraints> =
      moshi.adapter(ValidationConstraints::class.java, emptySet(), "constraints")

  /**
   * fromJson stores this adapter's result without a null check, so externalEditing is the only one
   * of the four fields that can end up null.
   */
  private val nullableExternalEditingAdapter: JsonAdapter<ExternalEditing?> =
      moshi.adapter(ExternalEditing::class.java, emptySet(), "externalEditing")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("FieldConfiguration").append(')')
  }

  override fun fromJson(reader: JsonReader): FieldConfiguration {
    var editable: Boolean? = null
    var isInitial: Boolean? = null
    var constraints: ValidationConstraints? = null
    var externalEditing: ExternalEditing? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> editable = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("editable",
            "editable", reader)
        1 -> isInitial = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isInitial",
            "isInitial", reader)
        2 -> constraints = validationConstraintsAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("constraints", "constraints", reader)
        3 -> externalEditing = nullableExternalEditingAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The checks run in declaration order, so if both editable and constraints are missing, the
    // error names editable.
    return FieldConfiguration(
        editable = editable ?: throw Util.missingProperty("editable", "editable", reader),
        isInitial = isInitial ?: throw Util.missingProperty("isInitial", "isInitial", reader),
        constraints = constraints ?: throw Util.missingProperty("constraints", "constraints",
            reader),
        externalEditing = externalEditing
    )
  }

  override fun toJson(writer: JsonWriter, value_: FieldConfiguration?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("editable")
    booleanAdapter.toJson(writer, value_.editable)
    writer.name("isInitial")
    booleanAdapter.toJson(writer, value_.isInitial)
    writer.name("constraints")
    validationConstraintsAdapter.toJson(writer, value_.constraints)
    // The name is written even when externalEditing is null, and the value written for it is left
    // to its adapter.
    writer.name("externalEditing")
    nullableExternalEditingAdapter.toJson(writer, value_.externalEditing)
    writer.endObject()
  }
}
