/*
 * Converts a PlacesResponse to and from a JSON object with the fields places, dataSource and
 * requestId, using Moshi. The field adapters are fetched from the Moshi instance once, at
 * construction. fromJson fills nullable locals while it scans the names, then checks the required
 * ones and builds the response. toJson writes the three fields in a fixed order.
 */
package com.cynenix.search.model

import com.cynenix.data.Place
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PlacesResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PlacesResponse>() {
  /**
   * The index of each name here is the value selectName returns in fromJson, so reordering these
   * strings means reordering the when branches too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("places", "dataSource", "requestId")

  private val listOfPlaceAdapter: JsonAdapter<List<Place>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Place::class.java), emptySet(), "places")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "dataSource")

  /**
   * Used only for requestId, whose null result is stored rather than rejected.
   */
  private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "requestId")

  override fun toString(): String = buildString(36) {
    append("GeneratedJsonAdapter(").append("PlacesResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): PlacesResponse {
    var places: List<Place>? = null
    var dataSource: String? = null
    var requestId: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for places or dataSource fails at once, before the object is
        // closed.
        0 -> places = listOfPlaceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("places", "places",
            reader)
        1 -> dataSource = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dataSource",
            "dataSource", reader)
        2 -> requestId = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown names (selectName returns -1) are skipped along with their values, so extra
          // fields in the payload are ignored.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local null, so a missing places or dataSource fails
    // here, while an absent requestId simply stays null.
    return PlacesResponse(places ?: throw Util.missingProperty("places", "places", reader),
        dataSource ?: throw Util.missingProperty("dataSource", "dataSource", reader), requestId)
  }

  override fun toJson(writer: JsonWriter, value_: PlacesResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("places")
    listOfPlaceAdapter.toJson(writer, value_.places)
    writer.name("dataSource")
    stringAdapter.toJson(writer, value_.dataSource)
    writer.name("requestId")
    nullableStringAdapter.toJson(writer, value_.requestId)
    writer.endObject()
  }
}
