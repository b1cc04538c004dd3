/*
 * Converts a `Step` to and from a JSON object using Moshi, handing each field to an adapter for
 * its type that it looks up once from the given `Moshi` at construction. `fromJson` reads the keys
 * in any order into nullable locals, then builds the `Step`. Required fields fail on an explicit
 * JSON null while reading, or on absence after the object closes. `toJson` writes all thirteen
 * keys in one fixed order. The JSON keys `expectedStartTime` and `expectedEndTime` map to the
 * properties `startTimeExpected` and `endTimeExpected` in both directions, so output read back
 * fills the same fields.
 */
package com.cynenix.search.model

import com.cynenix.data.Place
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.threeten.bp.ZonedDateTime

class StepJsonAdapter(moshi: Moshi) : JsonAdapter<Step>() {
  /**
   * `selectName` returns a key's position in this list, so the `when` branches in `fromJson`
   * depend on this exact order: index 2 is `expectedStartTime`, and 12 is `mode`.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "startTime",
      "expectedStartTime", "endTime", "expectedEndTime", "start", "end", "details", "path",
      "distance", "geometry", "message", "mode")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(
      String::class.java, emptySet(), "type")

  private val zonedDateTimeAdapter: JsonAdapter<ZonedDateTime> = moshi.adapter(
      ZonedDateTime::class.java, emptySet(), "startTime")

  /**
   * This is the same `ZonedDateTime` lookup as above, but typed nullable, so a JSON null for an
   * expected time is stored as null rather than rejected.
   */
  private val nullableZonedDateTimeAdapter: JsonAdapter<ZonedDateTime?> = moshi.adapter(
      ZonedDateTime::class.java, emptySet(), "startTimeExpected")

  private val placeAdapter: JsonAdapter<Place> = moshi.adapter(
      Place::class.java, emptySet(), "start")

  private val detailAdapter: JsonAdapter<Step.Detail> = moshi.adapter(
      Step.Detail::class.java, emptySet(), "details")

  /**
   * The adapter is looked up for the primitive `float` type, while `fromJson` still receives a
   * boxed `Float?` and so can check it for null.
   */
  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(
      Float::class.javaPrimitiveType!!, emptySet(), "distance")

  private val nullableGeometryAdapter: JsonAdapter<Geometry?> = moshi.adapter(
      Geometry::class.java, emptySet(), "geometry")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
      String::class.java, emptySet(), "message")

  /**
   * The capacity 26 is the exact length of "GeneratedJsonAdapter(Step)": 20 + 1 + 4 + 1.
   */
  override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("Step").append(')') }

  override fun fromJson(reader: JsonReader): Step {
    // Every field starts as null so that, after the loop, null means the key never appeared, or
    // appeared as JSON null for an optional field.
    var type: String? = null
    var startTime: ZonedDateTime? = null
    var endTime: ZonedDateTime? = null
    var details: Step.Detail? = null
    var path: String? = null
    var distance: Float? = null
    var startTimeExpected: ZonedDateTime? = null
    var endTimeExpected: ZonedDateTime? = null
    var start: Place? = null
    var end: Place? = null
    var geometry: Geometry? = null
    var message: String? = null
    var mode: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // If a key appears twice, the later value overwrites the earlier one. A required key given
      // as JSON null throws `unexpectedNull` right away, without waiting for the end of the
      // object.
      when (reader.selectName(options)) {
        0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        1 -> startTime = zonedDateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "startTime", "startTime", reader)
        2 -> startTimeExpected = nullableZonedDateTimeAdapter.fromJson(reader)
        3 -> endTime = zonedDateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "endTime", "endTime", reader)
        4 -> endTimeExpected = nullableZonedDateTimeAdapter.fromJson(reader)
        5 -> start = placeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("start", "start",
            reader)
        6 -> end = placeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("end", "end", reader)
        7 -> details = detailAdapter.fromJson(reader) ?: throw Util.unexpectedNull("details",
            "details", reader)
        8 -> path = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("path", "path",
            reader)
        9 -> distance = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("distance",
            "distance", reader)
        10 -> geometry = nullableGeometryAdapter.fromJson(reader)
        11 -> message = nullableStringAdapter.fromJson(reader)
        12 -> mode = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // Each of the eight required fields is checked in argument order, and the first one absent
    // throws `missingProperty`. For example, an object with only `type` fails on `startTime`. The
    // five optional fields pass through as null when absent.
    return Step(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        startTime = startTime ?: throw Util.missingProperty("startTime", "startTime", reader),
        endTime = endTime ?: throw Util.missingProperty("endTime", "endTime", reader),
        start = start ?: throw Util.missingProperty("start", "start", reader),
        end = end ?: throw Util.missingProperty("end", "end", reader),
        details = details ?: throw Util.missingProperty("details", "details", reader),
        path = path ?: throw Util.missingProperty("path", "path", reader),
        distance = distance ?: throw Util.missingProperty("distance", "distance", reader),
        startTimeExpected = startTimeExpected,
        endTimeExpected = endTimeExpected,
        geometry = geometry,
        message = message,
        mode = mode
    )
  }

  override fun toJson(writer: JsonWriter, value_: Step?) {
    // A null `Step` is refused outright, whereas a null optional field inside a `Step` is handed
    // to its nullable adapter.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // Optional fields are still given a name and passed to their adapter even when null, so every
    // key is emitted in the same order as the `options` list.
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("startTime")
    zonedDateTimeAdapter.toJson(writer, value_.startTime)
    writer.name("expectedStartTime")
    nullableZonedDateTimeAdapter.toJson(writer, value_.startTimeExpected)
    writer.name("endTime")
    zonedDateTimeAdapter.toJson(writer, value_.endTime)
    writer.name("expectedEndTime")
    nullableZonedDateTimeAdapter.toJson(writer, value_.endTimeExpected)
    writer.name("start")
    placeAdapter.toJson(writer, value_.start)
    writer.name("end")
    placeAdapter.toJson(writer, value_.end)
    writer.name("details")
    detailAdapter.toJson(writer, value_.details)
    writer.name("path")
    stringAdapter.toJson(writer, value_.path)
    writer.name("distance")
    floatAdapter.toJson(writer, value_.distance)
    writer.name("geometry")
    nullableGeometryAdapter.toJson(writer, value_.geometry)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.name("mode")
    nullableStringAdapter.toJson(writer, value_.mode)
    writer.endObject()
  }
}
