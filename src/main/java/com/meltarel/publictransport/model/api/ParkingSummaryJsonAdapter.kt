/*
 * Converts a ParkingSummary to and from a JSON object with two optional members, "garage" and
 * "parking", handing each value to an adapter that the supplied Moshi instance resolves. Reading
 * gathers both values into nullable locals, so an absent, null or unrecognised member never fails
 * the parse. Writing puts out each name and then passes its value, which may be null, to the
 * matching adapter.
 */
package com.meltarel.publictransport.model.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ParkingSummaryJsonAdapter(moshi: Moshi) : JsonAdapter<ParkingSummary>() {

  /**
   * The order here fixes the indexes that selectName returns: 0 is "garage" and 1 is "parking".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("garage", "parking")

  private val nullableGarageSummaryAdapter: JsonAdapter<GarageSummary?> = moshi.adapter(GarageSummary::class.java, emptySet(), "garage")

  private val nullableParkingSituationAdapter: JsonAdapter<ParkingSituation?> = moshi.adapter(ParkingSituation::class.java, emptySet(), "parking")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ParkingSummary").append(')') }

  override fun fromJson(reader: JsonReader): ParkingSummary {
    var garage: GarageSummary? = null
    var parking: ParkingSituation? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> garage = nullableGarageSummaryAdapter.fromJson(reader)
        1 -> parking = nullableParkingSituationAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName consumes only the key, so skipValue is needed to step over its value before
          // the loop reads the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // No presence check runs, so a member that never appears stays null in the result; for
    // example, {} yields ParkingSummary(null, null).
    return ParkingSummary(
        garage = garage,
        parking = parking
    )
  }

  override fun toJson(writer: JsonWriter, value_: ParkingSummary?) {
    if (value_ == null) {
      // A null top-level value is refused here, so callers that need null output must use the
      // nullSafe wrapper.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("garage")
    nullableGarageSummaryAdapter.toJson(writer, value_.garage)
    writer.name("parking")
    nullableParkingSituationAdapter.toJson(writer, value_.parking)
    writer.endObject()
  }
}
