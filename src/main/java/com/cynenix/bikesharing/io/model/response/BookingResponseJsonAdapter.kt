/*
 * Converts BookingResponse to and from JSON one field at a time. fromJson collects each known name
 * into a local, skips unknown names and builds the object only after the JSON object closes.
 * toJson writes all seven names in a fixed order. Child values go to adapters that are fetched
 * from the given Moshi once, at construction, and reused on every call.
 */
package com.cynenix.bikesharing.io.model.response

import com.cynenix.sharingmsp.model.BookingStateResponse
import com.cynenix.sharingmsp.model.DetailVehicleModel
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import org.threeten.bp.ZonedDateTime

class BookingResponseJsonAdapter(moshi: Moshi) : JsonAdapter<BookingResponse>() {
  /**
   * The position of each name here is the index that selectName returns, so this order must match
   * branches 0 to 6 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "vehicle", "state",
      "code", "created", "returnViaApp", "supportPhoneNumber")

  /**
   * Reused for supportPhoneNumber as well, since both fields are non-null strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "id")

  private val detailVehicleModelAdapter: JsonAdapter<DetailVehicleModel> =
      moshi.adapter<DetailVehicleModel>(DetailVehicleModel::class.java, emptySet(), "vehicle")

  private val bookingStateResponseAdapter: JsonAdapter<BookingStateResponse> =
      moshi.adapter<BookingStateResponse>(BookingStateResponse::class.java, emptySet(), "state")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "code")

  private val zonedDateTimeAdapter: JsonAdapter<ZonedDateTime?> =
      moshi.adapter<ZonedDateTime?>(ZonedDateTime::class.java, emptySet(), "created")

  /**
   * javaObjectType asks for the boxed Boolean, so a JSON null can be held as a Kotlin null.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType,
      emptySet(), "returnViaApp")

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("BookingResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): BookingResponse {
    // Every local starts as null, so a required value still null after the loop means its name
    // never appeared. A repeated name overwrites the earlier value.
    var id: String? = null
    var vehicle: DetailVehicleModel? = null
    var state: BookingStateResponse? = null
    var code: String? = null
    var created: ZonedDateTime? = null
    var returnViaApp: Boolean? = null
    var supportPhoneNumber: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A name that is present with a JSON null value fails here with unexpectedNull. A name
          // that is absent fails later with missingProperty.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          vehicle = detailVehicleModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vehicle",
              "vehicle", reader)
        }
        2 -> {
          state = bookingStateResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state",
              "state", reader)
        }
        3 -> {
          // code and returnViaApp accept null, so neither is checked here or when the object is
          // built.
          code = nullableStringAdapter.fromJson(reader)
        }
        4 -> {
          created = zonedDateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("created",
              "created", reader)
        }
        5 -> {
          returnViaApp = nullableBooleanAdapter.fromJson(reader)
        }
        6 -> {
          supportPhoneNumber = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("supportPhoneNumber", "supportPhoneNumber", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both calls are needed: skipName consumes the unmatched name and skipValue consumes its
          // value, whatever its shape, so the reader stays in step for the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required fields that never appeared throw here. For example, {"id":"1"} gets through the
    // loop but fails on vehicle.
    return BookingResponse(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        vehicle = vehicle ?: throw Util.missingProperty("vehicle", "vehicle", reader),
        state = state ?: throw Util.missingProperty("state", "state", reader),
        code = code,
        created = created ?: throw Util.missingProperty("created", "created", reader),
        returnViaApp = returnViaApp,
        supportPhoneNumber = supportPhoneNumber ?: throw Util.missingProperty("supportPhoneNumber",
            "supportPhoneNumber", reader)
    )
  }

  /**
   * A null booking is rejected here rather than written as a JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: BookingResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("vehicle")
    detailVehicleModelAdapter.toJson(writer, value_.vehicle)
    writer.name("state")
    bookingStateResponseAdapter.toJson(writer, value_.state)
    writer.name("code")
    nullableStringAdapter.toJson(writer, value_.code)
    writer.name("created")
    zonedDateTimeAdapter.toJson(writer, value_.created)
    writer.name("returnViaApp")
    nullableBooleanAdapter.toJson(writer, value_.returnViaApp)
    writer.name("supportPhoneNumber")
    stringAdapter.toJson(writer, value_.supportPhoneNumber)
    writer.endObject()
  }
}
