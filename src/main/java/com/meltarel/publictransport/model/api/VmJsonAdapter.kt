/*
 * Converts a Vm to and from a JSON object with the keys id and state, using a string adapter and a
 * map adapter taken from the Moshi instance at construction. Reading fills nullable locals in
 * whatever order the keys arrive, skips unknown keys, and builds the Vm only after the object
 * closes. A key given as null throws at once, and a repeated key keeps its last value. Writing
 * rejects a null Vm and writes id before state.
 */
package com.meltarel.publictransport.model.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class VmJsonAdapter(moshi: Moshi) : JsonAdapter<Vm>() {
  /**
   * selectName returns a name's position in this list, so 0 is id, 1 is state and -1 is any other
   * name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "state")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val mapOfStringAnyAdapter: JsonAdapter<Map<String, Any>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      Any::class.java), emptySet(), "state")

  override fun toString(): String = buildString(24) {
      append("GeneratedJsonAdapter(").append("Vm").append(')') }

  override fun fromJson(reader: JsonReader): Vm {
    var id: String? = null
    var state: Map<String, Any>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> state = mapOfStringAnyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state",
            "state", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Presence is checked only here, after the whole object is read: {"state":{}} passes the loop,
    // then throws missingProperty for id.
    return Vm(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        state = state ?: throw Util.missingProperty("state", "state", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Vm?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("state")
    mapOfStringAnyAdapter.toJson(writer, value_.state)
    writer.endObject()
  }
}
