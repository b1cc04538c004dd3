/*
 * Converts SupportedPaymentMethod to and from a JSON object whose type, iconUrl and name must all
 * be non-null strings, using one string adapter from the given Moshi for every field. Reading
 * fills locals as keys arrive in any order, rejects explicit nulls at once and rejects missing
 * keys after the object closes. Writing emits the three keys in a fixed order.
 */
package com.cynenix.pay

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class SupportedPaymentMethodJsonAdapter(moshi: Moshi) :
    JsonAdapter<SupportedPaymentMethod>() {
  /**
   * Indexes 0, 1 and 2 match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "iconUrl", "name")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("SupportedPaymentMethod").append(')') }

  override fun fromJson(reader: JsonReader): SupportedPaymentMethod {
    var type: String? = null
    var iconUrl: String? = null
    var name: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, and unknown keys give -1 and are skipped
      // together with their values.
      when (reader.selectName(options)) {
        0 -> {
          type = stringAdapter.fromJson(reader)
          // An explicit JSON null fails here with a JsonDataException naming the field, before the
          // missing-property check is reached.
          if (type == null) {
            throw Util.unexpectedNull("type", "type", reader)
          }
        }
        1 -> {
          iconUrl = stringAdapter.fromJson(reader)
          if (iconUrl == null) {
            throw Util.unexpectedNull("iconUrl", "iconUrl", reader)
          }
        }
        2 -> {
          name = stringAdapter.fromJson(reader)
          if (name == null) {
            throw Util.unexpectedNull("name", "name", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The checks run in argument order, so if both type and name are absent, the error reports
    // type.
    return SupportedPaymentMethod(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        iconUrl = iconUrl ?: throw Util.missingProperty("iconUrl", "iconUrl", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SupportedPaymentMethod?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("iconUrl")
    stringAdapter.toJson(writer, value_.iconUrl)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }
}
