/*
 * Converts a ProfileFieldConfiguration to and from a JSON object with three boolean flags and a
 * nested validationConstraints object. fromJson collects each known field into a nullable local
 * and skips unknown names. It builds the data class only once the object closes, so all four
 * fields must appear with non-null values. toJson writes the four fields in a fixed order. One
 * Boolean adapter serves all three flags, and the nested object is handled by the adapter Moshi
 * supplies for ValidationConstraints.
 */
package com.cynenix.user.models

import com.cynenix.network.model.ValidationConstraints
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ProfileFieldConfigurationJsonAdapter(moshi: Moshi) : JsonAdapter<ProfileFieldConfiguration>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("isVisible", "isEditable", "isRequired", "validationConstraints")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "isVisible")

    private val validationConstraintsAdapter: JsonAdapter<ValidationConstraints> =
        moshi.adapter(ValidationConstraints::class.java, emptySet(), "validationConstraints")

    override fun fromJson(reader: JsonReader): ProfileFieldConfiguration {
        reader.beginObject()
        var isVisible: Boolean? = null
        var isEditable: Boolean? = null
        var isRequired: Boolean? = null
        var validationConstraints: ValidationConstraints? = null
        while (reader.hasNext()) {
            // Indexes follow the order in options: 0 isVisible, 1 isEditable, 2 isRequired, 3
            // validationConstraints, and -1 for any other name. Keys may arrive in any order, and
            // a repeated key keeps its last value.
            when (reader.selectName(options)) {
                0 -> isVisible = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isVisible", "isVisible", reader)
                1 -> isEditable = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isEditable", "isEditable", reader)
                2 -> isRequired = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isRequired", "isRequired", reader)
                // A JSON null for the nested object is rejected here; its contents are checked by
                // validationConstraintsAdapter.
                3 -> validationConstraints = validationConstraintsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("validationConstraints", "validationConstraints", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing fields are checked in argument order. With both isVisible and isRequired absent,
        // the error names isVisible.
        return ProfileFieldConfiguration(
                isVisible = isVisible ?: throw Util.missingProperty("isVisible", "isVisible", reader),
                isEditable = isEditable ?: throw Util.missingProperty("isEditable", "isEditable", reader),
                isRequired = isRequired ?: throw Util.missingProperty("isRequired", "isRequired", reader),
                validationConstraints = validationConstraints ?: throw Util.missingProperty("validationConstraints", "validationConstraints", reader))
    }

    override fun toJson(writer: JsonWriter, value_: ProfileFieldConfiguration?) {
        if (value_ == null) {
            // Nullable values must go through nullSafe(), which handles null before this adapter
            // runs.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isVisible")
        booleanAdapter.toJson(writer, value_.isVisible)
        writer.name("isEditable")
        booleanAdapter.toJson(writer, value_.isEditable)
        writer.name("isRequired")
        booleanAdapter.toJson(writer, value_.isRequired)
        writer.name("validationConstraints")
        validationConstraintsAdapter.toJson(writer, value_.validationConstraints)
        writer.endObject()
    }

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("ProfileFieldConfiguration").append(')')
    }
}
