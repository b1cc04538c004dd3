/*
 * Reads and writes ConsentGroupResponse as a JSON object with keys id, name and consents. Both
 * strings share one String adapter. The list goes through a Moshi adapter for
 * List<ConsentResponse>, which in turn uses whatever adapter Moshi resolves for ConsentResponse.
 * When reading, all three keys are required and non-null, and other keys are skipped.
 */
package com.cynenix.user.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class ConsentGroupResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ConsentGroupResponse>() {
  /**
   * Option indexes 0, 1 and 2 map to the when branches in fromJson, so this order must match them.
   */
  private val options: Options = Options.of("id", "name", "consents")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "id")

  private val listOfConsentResponseAdapter: JsonAdapter<List<ConsentResponse>> =
      moshi.adapter<List<ConsentResponse>>(Types.newParameterizedType(List::class.java,
      ConsentResponse::class.java), emptySet(), "consents")

  /**
   * Capacity 42 is 21 prefix characters, 20 for the class name and one parenthesis.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("ConsentGroupResponse").append(')')
    }

  override fun fromJson(reader: JsonReader): ConsentGroupResponse? {
    var id: kotlin.String? = null
    var name: kotlin.String? = null
    var consents: List<ConsentResponse>? = null
    reader.beginObject()
    while(reader.hasNext()) {
      // selectName returns -1 for keys not in options, and those keys are then skipped along with
      // their values.
      when (reader.selectName(this.options)) {
        0 -> id = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
            reader)
        1 -> name = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        2 -> consents = this.listOfConsentResponseAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("consents", "consents", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any key never seen throws missingProperty, checked in the order id, name, consents.
    return ConsentGroupResponse(id ?: throw Util.missingProperty("id", "id", reader), name ?:
        throw Util.missingProperty("name", "name", reader), consents ?: throw Util.missingProperty("consents",
        "consents", reader))
  }

  override fun toJson(writer: JsonWriter, value_: ConsentGroupResponse?) {
    if(value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("consents")
    listOfConsentResponseAdapter.toJson(writer, value_.consents)
    writer.endObject()
  }
}
