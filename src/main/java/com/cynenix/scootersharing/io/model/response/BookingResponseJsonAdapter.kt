/*
 * Converts BookingResponse to and from JSON with Moshi, handing each field to a sub-adapter taken
 * from the Moshi instance at construction. fromJson collects the five fields in whatever order
 * they arrive, then builds the object only once all are present; toJson writes them back in a
 * fixed order. The options table and the when branches in fromJson share index positions, so both
 * must change together.
 */
package com.cynenix.scootersharing.io.model.response

import com.cynenix.sharingmsp.model.BookingStateResponse
import com.cynenix.sharingmsp.model.DetailVehicleModel
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.threeten.bp.ZonedDateTime

class BookingResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BookingResponse>() {
    /**
     * Position in this list is the index selectName returns: id is 0 and supportPhoneNumber is 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "vehicle",
        "state",
        "created",
        "supportPhoneNumber"
    )
    /**
     * Shared by both string fields, id and supportPhoneNumber.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id"
    )
    private val detailVehicleModelAdapter: JsonAdapter<DetailVehicleModel> = moshi.adapter(
        DetailVehicleModel::class.java,
        emptySet(),
        "vehicle"
    )
    private val bookingStateResponseAdapter: JsonAdapter<BookingStateResponse> = moshi.adapter(
        BookingStateResponse::class.java,
        emptySet(),
        "state"
    )
    private val zonedDateTimeAdapter: JsonAdapter<ZonedDateTime> = moshi.adapter(
        ZonedDateTime::class.java,
        emptySet(),
        "created"
    )

    /**
     * Gives GeneratedJsonAdapter(BookingResponse); 37 is only the builder's starting capacity.
     */
    override fun toString(): String {
        return StringBuilder(37).append("GeneratedJsonAdapter(").append("BookingResponse")
            .append(')').toString()
    }

    override fun fromJson(reader: JsonReader): BookingResponse {
        reader.beginObject()
        // All fields start null so that absence can be detected after the loop; a key seen twice
        // keeps its last value.
        var id: String? = null
        var vehicle: DetailVehicleModel? = null
        var state: BookingStateResponse? = null
        var created: ZonedDateTime? = null
        var supportPhoneNumber: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown key: its name and value are both skipped, so extra fields do not
                    // fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for any field throws at once, while a missing field is
                // only caught after endObject.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> vehicle = detailVehicleModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vehicle", "vehicle",
                    reader)
                2 -> state = bookingStateResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state", "state",
                    reader)
                3 -> created = zonedDateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("created", "created",
                    reader)
                4 -> supportPhoneNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("supportPhoneNumber",
                    "supportPhoneNumber", reader)
            }
        }
        reader.endObject()
        // Example: an object with id, vehicle, state and supportPhoneNumber but no created fails
        // here with Util.missingProperty for created.
        return BookingResponse(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            vehicle = vehicle ?: throw Util.missingProperty("vehicle", "vehicle", reader),
            state = state ?: throw Util.missingProperty("state", "state", reader),
            created = created ?: throw Util.missingProperty("created", "created", reader),
            supportPhoneNumber = supportPhoneNumber ?: throw Util.missingProperty("supportPhoneNumber", "supportPhoneNumber",
                reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: BookingResponse?) {
        // Writing a null booking fails; a caller needing null output must wrap the adapter with
        // nullSafe().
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
        writer.name("created")
        zonedDateTimeAdapter.toJson(writer, value_.created)
        writer.name("supportPhoneNumber")
        stringAdapter.toJson(writer, value_.supportPhoneNumber)
        writer.endObject()
    }
}
