/*
 * Reads and writes Fare as a JSON object with the keys name, value, currency and payload, using
 * one Moshi adapter per field type. fromJson collects fields into locals while scanning keys in
 * any order, skips unknown keys, and builds the Fare only after the object closes. name, currency
 * and payload must be present and non-null, while value may be absent or null. toJson always
 * writes all four keys in this fixed order.
 */
package com.cynenix.search.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FareJsonAdapter(moshi: Moshi) : JsonAdapter<Fare>() {
  /**
   * Index order here must match the when branches in fromJson: name is 0, value 1, currency 2,
   * payload 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "value", "currency",
      "payload")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "name")

  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter<Double?>(Double::class.javaObjectType, emptySet(), "value")

  /**
   * Payload values are read as generic JSON types, so Moshi decodes any number inside the map as a
   * Double.
   */
  private val mapOfStringAnyAdapter: JsonAdapter<Map<String, Any?>> =
      moshi.adapter<Map<String, Any?>>(Types.newParameterizedType(MutableMap::class.java,
      String::class.java, Any::class.java), emptySet(), "payload")

  override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("Fare").append(')') }

  override fun fromJson(reader: JsonReader): Fare? {
    var name: String? = null
    var value: Double? = null
    var currency: String? = null
    var payload: Map<String, Any?>? = null

     reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        // A JSON null and an absent key both leave value null, so the resulting Fare has no
        // amount.
        1 -> value = nullableDoubleAdapter.fromJson(reader)
        2 -> currency = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("currency", "currency", reader)
        3 -> payload = mapOfStringAnyAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("payload", "payload", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
     reader.endObject()
    return Fare(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        value = value,
        currency = currency ?: throw Util.missingProperty("currency", "currency", reader),
        payload = payload ?: throw Util.missingProperty("payload", "payload", reader)
    )
  }

  /**
   * A null Fare throws here; a caller that needs to write JSON null must wrap this adapter with
   * nullSafe.
   */
  override fun toJson(writer: JsonWriter, value_: Fare?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("value")
    nullableDoubleAdapter.toJson(writer, value_.value)
    writer.name("currency")
    stringAdapter.toJson(writer, value_.currency)
    writer.name("payload")
    mapOfStringAnyAdapter.toJson(writer, value_.payload)
    writer.endObject()
  }
}
