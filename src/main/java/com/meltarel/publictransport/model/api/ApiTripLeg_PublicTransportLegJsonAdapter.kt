/*
 * Converts ApiTripLeg.PublicTransportLeg to and from a JSON object with Moshi, one property at a
 * time. The constructor asks Moshi for one delegate adapter per property type, and fromJson and
 * toJson pass each named field through its matching delegate. fromJson gathers values into local
 * nullable variables while it scans the object, then builds the leg at the end, so the order of
 * keys in the input does not matter. Every property except disruption must be present and
 * non-null, and unknown keys are skipped. toJson writes all seventeen keys in one fixed order.
 */
package com.meltarel.publictransport.model.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ApiTripLeg_PublicTransportLegJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiTripLeg.PublicTransportLeg>() {
  /**
   * selectName returns a position in this list, and the when branches in fromJson match on those
   * positions. Adding or reordering a name therefore shifts every later case. For example,
   * "fingerprint" is index 16 and "disruption" is 15.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "shape", "origin",
      "destination", "departure", "arrival", "duration", "distance", "iconUrls", "line",
      "intermediateStops", "alternativeLegDepartures", "alternativeLines", "messages",
      "disruption", "fingerprint")

  /**
   * This one String adapter decodes both id and fingerprint. The last argument is the property
   * name that Moshi uses when it reports errors.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val legTypeAdapter: JsonAdapter<LegType> = moshi.adapter(LegType::class.java,
      emptySet(), "type")

  private val legShapeAdapter: JsonAdapter<LegShape> = moshi.adapter(LegShape::class.java,
      emptySet(), "shape")

  /**
   * Used for both origin and destination. In the same way, the time-info adapter serves departure
   * and arrival, and the measurement adapter serves duration and distance.
   */
  private val legLocationAdapter: JsonAdapter<LegLocation> = moshi.adapter(LegLocation::class.java,
      emptySet(), "origin")

  private val tripTimeInfoAdapter: JsonAdapter<TripTimeInfo> =
      moshi.adapter(TripTimeInfo::class.java, emptySet(), "departure")

  private val tripMeasurementAndUnitAdapter: JsonAdapter<TripMeasurementAndUnit> =
      moshi.adapter(TripMeasurementAndUnit::class.java, emptySet(), "duration")

  private val iconUrlAdapter: JsonAdapter<IconUrl> = moshi.adapter(IconUrl::class.java,
      emptySet(), "iconUrls")

  private val legPTLineAdapter: JsonAdapter<LegPTLine> = moshi.adapter(LegPTLine::class.java,
      emptySet(), "line")

  /**
   * List::class.java alone loses the element type, so Types.newParameterizedType builds
   * List<LegIntermediateStop> for the lookup. The three list adapters below are built the same
   * way.
   */
  private val listOfLegIntermediateStopAdapter: JsonAdapter<List<LegIntermediateStop>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, LegIntermediateStop::class.java),
      emptySet(), "intermediateStops")

  private val listOfTripTimeInfoAdapter: JsonAdapter<List<TripTimeInfo>> = moshi.adapter(
      Types.newParameterizedType(List::class.java, TripTimeInfo::class.java), emptySet(),
      "alternativeLegDepartures")

  private val listOfLegPTLineAdapter: JsonAdapter<List<LegPTLine>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, LegPTLine::class.java),
      emptySet(), "alternativeLines")

  private val listOfTripMessageAdapter: JsonAdapter<List<TripMessage>> = moshi.adapter(
      Types.newParameterizedType(List::class.java, TripMessage::class.java), emptySet(), "messages")

  /**
   * Typed as nullable because disruption is the only property where a JSON null is accepted and
   * kept as null.
   */
  private val nullablePtDisruptionAdapter: JsonAdapter<PtDisruption?> =
      moshi.adapter(PtDisruption::class.java, emptySet(), "disruption")

  /**
   * The capacity of 51 is the exact length of the result: 21 characters for
   * "GeneratedJsonAdapter(", plus 29 for the class name, plus 1 for ')'.
   */
  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("ApiTripLeg.PublicTransportLeg").append(')') }

  override
      fun fromJson(reader: JsonReader): ApiTripLeg.PublicTransportLeg {
    // The reader must be positioned at the start of an object. Otherwise beginObject throws before
    // any field is read.
    reader.beginObject()
    var id: String? = null
    var type: LegType? = null
    var shape: LegShape? = null
    var origin: LegLocation? = null
    var destination: LegLocation? = null
    var departure: TripTimeInfo? = null
    var arrival: TripTimeInfo? = null
    var duration: TripMeasurementAndUnit? = null
    var distance: TripMeasurementAndUnit? = null
    var iconUrls: IconUrl? = null
    var line: LegPTLine? = null
    var intermediateStops: List<LegIntermediateStop>? = null
    var alternativeLegDepartures: List<TripTimeInfo>? = null
    var alternativeLines: List<LegPTLine>? = null
    var messages: List<TripMessage>? = null
    var disruption: PtDisruption? = null
    var fingerprint: String? = null
    // If a key appears twice, the later value overwrites the earlier one, because each branch
    // simply reassigns its variable.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key that is present with a JSON null value fails here at once through unexpectedNull.
        // This is separate from a key that never appears, which fails only after the loop.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> type = legTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        2 -> shape = legShapeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shape", "shape",
            reader)
        3 -> origin = legLocationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("origin",
            "origin", reader)
        4 -> destination = legLocationAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("destination", "destination", reader)
        5 -> departure = tripTimeInfoAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("departure", "departure", reader)
        6 -> arrival = tripTimeInfoAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("arrival", "arrival", reader)
        7 -> duration = tripMeasurementAndUnitAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("duration", "duration", reader)
        8 -> distance = tripMeasurementAndUnitAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("distance", "distance", reader)
        9 -> iconUrls = iconUrlAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("iconUrls", "iconUrls", reader)
        10 -> line = legPTLineAdapter.fromJson(reader) ?: throw Util.unexpectedNull("line", "line",
            reader)
        11 -> intermediateStops = listOfLegIntermediateStopAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("intermediateStops", "intermediateStops", reader)
        12 -> alternativeLegDepartures = listOfTripTimeInfoAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("alternativeLegDepartures", "alternativeLegDepartures",
                reader)
        13 -> alternativeLines = listOfLegPTLineAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("alternativeLines", "alternativeLines", reader)
        14 -> messages = listOfTripMessageAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("messages", "messages", reader)
        // There is no null check here, so an explicit null leaves disruption null. That matches
        // the value it has when the key is absent.
        15 -> disruption = nullablePtDisruptionAdapter.fromJson(reader)
        16 -> fingerprint = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("fingerprint", "fingerprint", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName drops the unknown key and skipValue drops its whole value, nested objects
          // included, so the next hasNext sees the following key. Without both calls the reader
          // would stay out of step.
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace, so the reader is left positioned after this object. This matters
    // when the leg is nested inside a larger document.
    reader.endObject()
    // Any required property still null at this point was never in the input, and missingProperty
    // reports it. For example, JSON without "line" fails here even if every other key was valid.
    return ApiTripLeg.PublicTransportLeg(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        shape = shape ?: throw Util.missingProperty("shape", "shape", reader),
        origin = origin ?: throw Util.missingProperty("origin", "origin", reader),
        destination = destination ?: throw Util.missingProperty("destination", "destination",
            reader),
        departure = departure ?: throw Util.missingProperty("departure", "departure", reader),
        arrival = arrival ?: throw Util.missingProperty("arrival", "arrival", reader),
        duration = duration ?: throw Util.missingProperty("duration", "duration", reader),
        distance = distance ?: throw Util.missingProperty("distance", "distance", reader),
        iconUrls = iconUrls ?: throw Util.missingProperty("iconUrls", "iconUrls", reader),
        line = line ?: throw Util.missingProperty("line", "line", reader),
        intermediateStops = intermediateStops ?: throw Util.missingProperty("intermediateStops",
            "intermediateStops", reader),
        alternativeLegDepartures = alternativeLegDepartures ?:
            throw Util.missingProperty("alternativeLegDepartures", "alternativeLegDepartures",
                reader),
        alternativeLines = alternativeLines ?: throw Util.missingProperty("alternativeLines",
            "alternativeLines", reader),
        messages = messages ?: throw Util.missingProperty("messages", "messages", reader),
        disruption = disruption,
        fingerprint = fingerprint ?: throw Util.missingProperty("fingerprint", "fingerprint",
            reader)
    )
  }

  override
      fun toJson(writer: JsonWriter, value_: ApiTripLeg.PublicTransportLeg?) {
    // This adapter does not accept a null leg. A caller that may hold null has to use the nullSafe
    // wrapper named in the message.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as the options list, and each value goes through the same
    // delegate that fromJson uses to read it back.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("type")
    legTypeAdapter.toJson(writer, value_.type)
    writer.name("shape")
    legShapeAdapter.toJson(writer, value_.shape)
    writer.name("origin")
    legLocationAdapter.toJson(writer, value_.origin)
    writer.name("destination")
    legLocationAdapter.toJson(writer, value_.destination)
    writer.name("departure")
    tripTimeInfoAdapter.toJson(writer, value_.departure)
    writer.name("arrival")
    tripTimeInfoAdapter.toJson(writer, value_.arrival)
    writer.name("duration")
    tripMeasurementAndUnitAdapter.toJson(writer, value_.duration)
    writer.name("distance")
    tripMeasurementAndUnitAdapter.toJson(writer, value_.distance)
    writer.name("iconUrls")
    iconUrlAdapter.toJson(writer, value_.iconUrls)
    writer.name("line")
    legPTLineAdapter.toJson(writer, value_.line)
    writer.name("intermediateStops")
    listOfLegIntermediateStopAdapter.toJson(writer, value_.intermediateStops)
    writer.name("alternativeLegDepartures")
    listOfTripTimeInfoAdapter.toJson(writer, value_.alternativeLegDepartures)
    writer.name("alternativeLines")
    listOfLegPTLineAdapter.toJson(writer, value_.alternativeLines)
    writer.name("messages")
    listOfTripMessageAdapter.toJson(writer, value_.messages)
    writer.name("disruption")
    // The possibly null disruption is handed to its delegate as is. That delegate and the writer's
    // settings decide how a null shows up in the output.
    nullablePtDisruptionAdapter.toJson(writer, value_.disruption)
    writer.name("fingerprint")
    stringAdapter.toJson(writer, value_.fingerprint)
    // Closes the object that beginObject opened. Every call to beginObject needs a matching
    // endObject, or the writer is left inside an unfinished object.
    writer.endObject()
  }
}
