/*
 * Converts Trip to and from a JSON object with the keys provider, uuid, steps and fare, using one
 * adapter per field type taken from the given Moshi instance. fromJson matches each key by its
 * position in options and skips unknown keys. It checks that provider and steps were present only
 * after the object closes. toJson writes the four keys in a fixed order.
 */
package com.cynenix.search.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TripJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Trip>() {
  /**
   * The position of each name here is the index that selectName returns, so the when branches 0 to
   * 3 in fromJson depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("provider", "uuid", "steps",
      "fare")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "provider")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "uuid")

  private val listOfStepAdapter: JsonAdapter<List<Step>> = moshi.adapter(Types.newParameterizedType(
      List::class.java, Step::class.java), emptySet(), "steps")

  private val nullableFareAdapter: JsonAdapter<Fare?> = moshi.adapter(Fare::class.java, emptySet(),
      "fare")

  override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("Trip").append(')') }

  override fun fromJson(reader: JsonReader): Trip {
    var provider: String? = null
    var uuid: String? = null
    var steps: List<Step>? = null
    var fare: Fare? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A provider key holding an explicit JSON null fails here at once, while a missing
        // provider key fails only after the loop.
        0 -> provider = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("provider",
            "provider", reader)
        // uuid and fare accept JSON null, so they stay null whether the key is absent or null; a
        // repeated key keeps the last value read.
        1 -> uuid = nullableStringAdapter.fromJson(reader)
        2 -> steps = listOfStepAdapter.fromJson(reader) ?: throw Util.unexpectedNull("steps",
            "steps", reader)
        3 -> fare = nullableFareAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"provider":"x","steps":[]} gives a Trip with an empty step list and a null uuid
    // and fare; removing steps makes this throw missingProperty.
    return Trip(
        provider = provider ?: throw Util.missingProperty("provider", "provider", reader),
        uuid = uuid,
        steps = steps ?: throw Util.missingProperty("steps", "steps", reader),
        fare = fare
    )
  }

  override fun toJson(writer: JsonWriter, value_: Trip?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("provider")
    stringAdapter.toJson(writer, value_.provider)
    writer.name("uuid")
    nullableStringAdapter.toJson(writer, value_.uuid)
    writer.name("steps")
    listOfStepAdapter.toJson(writer, value_.steps)
    writer.name("fare")
    nullableFareAdapter.toJson(writer, value_.fare)
    writer.endObject()
  }
}
