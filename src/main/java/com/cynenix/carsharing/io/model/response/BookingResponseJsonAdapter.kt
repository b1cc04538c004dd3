/*
 * Converts BookingResponse objects to and from JSON with Moshi, using field adapters looked up
 * once in the constructor. fromJson reads keys in any order into local variables and skips unknown
 * keys. It builds the response only after the closing brace, so required fields are checked once
 * the whole object has been read. toJson writes all seven keys in a fixed order through the same
 * field adapters.
 */
package com.cynenix.carsharing.io.model.response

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
     * The position of each name here is the number matched in fromJson, so reordering or inserting
     * a name means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
            "vehicle",
            "state",
            "created",
            "reservationEndDate",
            "rentalStartDate",
            "supportPhoneNumber")

    /**
     * Serves both the id and supportPhoneNumber fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "id")

    private val detailVehicleModelAdapter: JsonAdapter<DetailVehicleModel> =
            moshi.adapter(DetailVehicleModel::class.java, emptySet(), "vehicle")

    private val bookingStateResponseAdapter: JsonAdapter<BookingStateResponse> =
            moshi.adapter(BookingStateResponse::class.java, emptySet(), "state")

    private val zonedDateTimeAdapter: JsonAdapter<ZonedDateTime> =
            moshi.adapter(ZonedDateTime::class.java, emptySet(), "created")

    /**
     * Serves both optional dates, reservationEndDate and rentalStartDate; unlike created, a null
     * from it is stored rather than rejected.
     */
    private val nullableZonedDateTimeAdapter: JsonAdapter<ZonedDateTime?> =
            moshi.adapter(ZonedDateTime::class.java, emptySet(), "reservationEndDate")

    /**
     * Capacity 37 is the exact length of the result: 21 for the prefix, 15 for the class name and
     * 1 for the parenthesis.
     */
    override fun toString(): String = StringBuilder(37)
            .append("GeneratedJsonAdapter(").append("BookingResponse").append(')').toString()

    override fun fromJson(reader: JsonReader): BookingResponse {
        reader.beginObject()
        var id: String? = null
        var vehicle: DetailVehicleModel? = null
        var state: BookingStateResponse? = null
        var created: ZonedDateTime? = null
        var reservationEndDate: ZonedDateTime? = null
        var rentalStartDate: ZonedDateTime? = null
        var supportPhoneNumber: String? = null
        // A key seen twice keeps its last value, since each branch simply overwrites the local.
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // An explicit JSON null for a required field fails here, while an absent key is
                // caught only after the loop.
                0 -> id = this.stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> vehicle = this.detailVehicleModelAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("vehicle", "vehicle", reader)
                2 -> state = this.bookingStateResponseAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("state", "state", reader)
                3 -> created = this.zonedDateTimeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("created", "created", reader)
                // There is no null check, so a JSON null or a missing key leaves the date null in
                // the result.
                4 -> reservationEndDate = this.nullableZonedDateTimeAdapter.fromJson(reader)
                5 -> rentalStartDate = this.nullableZonedDateTimeAdapter.fromJson(reader)
                6 -> supportPhoneNumber = this.stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("supportPhoneNumber", "supportPhoneNumber", reader)
                -1 -> {
                    // selectName returns -1 without consuming the unmatched name, so both the name
                    // and its value are skipped to keep the reader aligned; for {"extra":{"a":1}}
                    // the whole nested object is skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing required keys throw here, checked in declaration order, so if both id and state
        // are absent the error names id.
        return BookingResponse(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                vehicle = vehicle ?: throw Util.missingProperty("vehicle", "vehicle", reader),
                state = state ?: throw Util.missingProperty("state", "state", reader),
                created = created ?: throw Util.missingProperty("created", "created", reader),
                reservationEndDate = reservationEndDate,
                rentalStartDate = rentalStartDate,
                supportPhoneNumber = supportPhoneNumber ?: throw Util.missingProperty("supportPhoneNumber", "supportPhoneNumber", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: BookingResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.stringAdapter.toJson(writer, value_.id)
        writer.name("vehicle")
        this.detailVehicleModelAdapter.toJson(writer, value_.vehicle)
        writer.name("state")
        this.bookingStateResponseAdapter.toJson(writer, value_.state)
        writer.name("created")
        this.zonedDateTimeAdapter.toJson(writer, value_.created)
        writer.name("reservationEndDate")
        this.nullableZonedDateTimeAdapter.toJson(writer, value_.reservationEndDate)
        writer.name("rentalStartDate")
        this.nullableZonedDateTimeAdapter.toJson(writer, value_.rentalStartDate)
        writer.name("supportPhoneNumber")
        this.stringAdapter.toJson(writer, value_.supportPhoneNumber)
        writer.endObject()
    }
}
