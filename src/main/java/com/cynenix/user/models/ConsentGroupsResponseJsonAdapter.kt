/*
 * Reads and writes ConsentGroupsResponse as a JSON object with the single key consentGroups. The
 * list adapter comes from Moshi for List<ConsentGroupResponse>, so each element is parsed by
 * whatever group adapter Moshi resolves. Reading keeps no state outside local variables.
 */
package com.cynenix.user.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class ConsentGroupsResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<ConsentGroupsResponse>() {
  private val options: Options = Options.of("consentGroups")

  private val listOfConsentGroupResponseAdapter: JsonAdapter<List<ConsentGroupResponse>> =
      moshi.adapter<List<ConsentGroupResponse>>(Types.newParameterizedType(List::class.java,
      ConsentGroupResponse::class.java), emptySet(), "consentGroups")

  /**
   * Capacity 43 is the 21-character prefix, 21 for the class name and one parenthesis.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("ConsentGroupsResponse").append(')')
    }

  override fun fromJson(reader: JsonReader): ConsentGroupsResponse? {
    var consentGroups: List<ConsentGroupResponse>? = null
    reader.beginObject()
    while(reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // An explicit null list throws, but an empty array is accepted and yields an empty list.
        0 -> consentGroups = this.listOfConsentGroupResponseAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("consentGroups", "consentGroups", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent key throws missingProperty rather than defaulting to an empty list.
    return ConsentGroupsResponse(consentGroups ?: throw Util.missingProperty("consentGroups",
        "consentGroups", reader))
  }

  override fun toJson(writer: JsonWriter, value_: ConsentGroupsResponse?) {
    if(value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("consentGroups")
    listOfConsentGroupResponseAdapter.toJson(writer, value_.consentGroups)
    writer.endObject()
  }
}
