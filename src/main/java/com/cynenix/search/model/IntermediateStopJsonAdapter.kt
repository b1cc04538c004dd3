/*
 * Converts IntermediateStop to and from a JSON object holding a single required name string.
 * fromJson skips any other keys, fails at once on a null name and fails after the object ends if
 * name was absent; toJson writes only the name key.
 */
package com.cynenix.search.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class IntermediateStopJsonAdapter(moshi: Moshi) : JsonAdapter<IntermediateStop>() {
  /**
   * The single option maps name to index 0; any other key yields -1 and is skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "name")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("IntermediateStop").append(')') }

  override fun fromJson(reader: JsonReader): IntermediateStop? {
    var name: String? = null

     reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
     reader.endObject()
    // For the input {} the loop never runs, name stays null and missingProperty is thrown here.
    return IntermediateStop(
        name = name ?: throw Util.missingProperty("name", "name", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: IntermediateStop?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }
}
