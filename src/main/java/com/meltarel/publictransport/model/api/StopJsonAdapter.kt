/*
 * Converts Stop to and from JSON, handing each property to a per-type adapter that is resolved
 * from the Moshi instance once, at construction. fromJson matches keys by their index in options,
 * gathers values into locals and builds Stop only after the object closes. It throws if
 * coordinates or name is absent or null. toJson writes the four keys in a fixed order.
 */
package com.meltarel.publictransport.model.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * THIS FILE IS CODE-GENERATED. DO NOT MODIFY.
 *
 * Source: com.meltarel.publictransport.model.api.Stop
 */
public class StopJsonAdapter(moshi: Moshi) : JsonAdapter<Stop>() {
  /**
   * Positions 0 to 3 here are the branch numbers in fromJson's when, so reordering these names
   * would route keys into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("coordinates", "name",
      "stationId", "entrances")

  private val coordinateAdapter: JsonAdapter<Coordinate> =
      moshi.adapter<Coordinate>(Coordinate::class.java, emptySet(), "coordinates")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter<String>(String::class.java, emptySet(), "name")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "stationId")

  private val nullableListOfLegEntranceAdapter: JsonAdapter<List<LegEntrance>?> =
      moshi.adapter<List<LegEntrance>?>(Types.newParameterizedType(List::class.java,
      LegEntrance::class.java), emptySet(), "entrances")

  public override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("Stop").append(')') }

  public override fun fromJson(reader: JsonReader): Stop {
    // Each local stays null until its key is read, and a repeated key overwrites the earlier
    // value.
    var coordinates: Coordinate? = null
    var name: String? = null
    var stationId: String? = null
    var entrances: List<LegEntrance>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for coordinates or name fails here with unexpectedNull, while a
        // key that never appears fails later with missingProperty.
        0 -> coordinates = coordinateAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("coordinates", "coordinates", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        // For nullable fields, an explicit null and an absent key both leave the value null.
        2 -> stationId = nullableStringAdapter.fromJson(reader)
        3 -> entrances = nullableListOfLegEntranceAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its whole value, including nested objects or arrays, must be skipped
          // to keep the reader positioned at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Stop(
        coordinates = coordinates ?: throw Util.missingProperty("coordinates", "coordinates",
            reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        stationId = stationId,
        entrances = entrances
    )
  }

  public override fun toJson(writer: JsonWriter, value: Stop?) {
    // Null input is rejected rather than written as JSON null, unless the adapter is wrapped with
    // nullSafe.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("coordinates")
    coordinateAdapter.toJson(writer, value.coordinates)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("stationId")
    // Whether a null stationId or entrances appears in the output depends on the writer's
    // serializeNulls setting.
    nullableStringAdapter.toJson(writer, value.stationId)
    writer.name("entrances")
    nullableListOfLegEntranceAdapter.toJson(writer, value.entrances)
    writer.endObject()
  }
}
