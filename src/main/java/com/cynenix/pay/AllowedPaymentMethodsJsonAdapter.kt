/*
 * Reads and writes AllowedPaymentMethods as a JSON object with a required type string and a
 * required parameters object, and hands parameters to the adapter Moshi supplies for Parameters.
 * Unknown keys are skipped when reading.
 */
package com.cynenix.pay

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AllowedPaymentMethodsJsonAdapter(moshi: Moshi) : JsonAdapter<AllowedPaymentMethods>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "parameters")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  private val parametersAdapter: JsonAdapter<Parameters> = moshi.adapter(Parameters::class.java,
      emptySet(), "parameters")

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("AllowedPaymentMethods").append(')') }

  override fun fromJson(reader: JsonReader): AllowedPaymentMethods {
    var type: String? = null
    var parameters: Parameters? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key that is present with a JSON null fails at once through unexpectedNull, because
        // neither property accepts null.
        0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        1 -> parameters = parametersAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("parameters", "parameters", reader)
        -1 -> {
          // Unknown name, skip.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared fails here through missingProperty; for example {"type":"x"} sets
    // type but throws for parameters. Neither property has a default, so no bitmask is kept.
    return AllowedPaymentMethods(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        parameters = parameters ?: throw Util.missingProperty("parameters", "parameters", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: AllowedPaymentMethods?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // Both names are always written, type first.
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("parameters")
    parametersAdapter.toJson(writer, value.parameters)
    writer.endObject()
  }
}
