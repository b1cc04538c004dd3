/*
 * Reads and writes CarSharingActiveBookingList as a JSON object for Moshi. The constructor gets
 * one delegate adapter per field type from the given Moshi instance. fromJson matches the object's
 * keys against a fixed name table, and toJson writes the seven fields in a set order. No field is
 * required here, so whether a booking is complete is decided later by
 * CarSharingActiveBookingList.getBookings.
 */
package com.cynenix.carsharing.books

import com.cynenix.sharingmsp.model.BookingStateResponse
import com.cynenix.sharingmsp.model.DetailVehicleModel
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import org.threeten.bp.ZonedDateTime

class CarSharingActiveBookingListJsonAdapter(moshi: Moshi) : JsonAdapter<CarSharingActiveBookingList>() {
    /**
     * selectName returns a name's position in this list, so the order must match the branches in
     * fromJson. For example, "state" gives 2 and is stored in the state variable.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "vehicle", "state",
            "created", "rentalStartDate", "reservationEndDate", "supportPhoneNumber")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "id")

    private val nullableDetailVehicleModelAdapter: JsonAdapter<DetailVehicleModel?> =
            moshi.adapter(DetailVehicleModel::class.java, emptySet(), "vehicle")

    private val nullableBookingStateResponseAdapter: JsonAdapter<BookingStateResponse?> =
            moshi.adapter(BookingStateResponse::class.java, emptySet(), "state")

    /**
     * This one adapter serves all three date fields: created, rentalStartDate and
     * reservationEndDate.
     */
    private val nullableZonedDateTimeAdapter: JsonAdapter<ZonedDateTime?> =
            moshi.adapter(ZonedDateTime::class.java, emptySet(), "created")

    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("CarSharingActiveBookingList").append(')')
    }

    override fun fromJson(reader: JsonReader): CarSharingActiveBookingList {
        reader.beginObject()
        var id: String? = null
        var vehicle: DetailVehicleModel? = null
        var state: BookingStateResponse? = null
        var created: ZonedDateTime? = null
        var rentalStartDate: ZonedDateTime? = null
        var reservationEndDate: ZonedDateTime? = null
        var supportPhoneNumber: String? = null
        // A key that is missing from the JSON leaves its variable null. If a key appears twice,
        // the last value read wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> vehicle = nullableDetailVehicleModelAdapter.fromJson(reader)
                2 -> state = nullableBookingStateResponseAdapter.fromJson(reader)
                3 -> created = nullableZonedDateTimeAdapter.fromJson(reader)
                4 -> rentalStartDate = nullableZonedDateTimeAdapter.fromJson(reader)
                5 -> reservationEndDate = nullableZonedDateTimeAdapter.fromJson(reader)
                6 -> supportPhoneNumber = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName drops only the key, so skipValue is also needed to move past its
                    // value before the next hasNext.
                    reader.skipValue()
                }
            }
        }
        // endObject runs before the object is built, so an unclosed or malformed object throws
        // from the reader and no instance is returned.
        reader.endObject()
        return CarSharingActiveBookingList(
            id = id,
            vehicle = vehicle,
            state = state,
            created = created,
            rentalStartDate = rentalStartDate,
            reservationEndDate = reservationEndDate,
            supportPhoneNumber = supportPhoneNumber
        )
    }

    override fun toJson(writer: JsonWriter, value_: CarSharingActiveBookingList?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each of the seven names is written before its value, so the key order in the output
        // stays fixed whichever fields hold null.
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("vehicle")
        nullableDetailVehicleModelAdapter.toJson(writer, value_.vehicle)
        writer.name("state")
        nullableBookingStateResponseAdapter.toJson(writer, value_.state)
        writer.name("created")
        nullableZonedDateTimeAdapter.toJson(writer, value_.created)
        writer.name("rentalStartDate")
        nullableZonedDateTimeAdapter.toJson(writer, value_.rentalStartDate)
        writer.name("reservationEndDate")
        nullableZonedDateTimeAdapter.toJson(writer, value_.reservationEndDate)
        writer.name("supportPhoneNumber")
        nullableStringAdapter.toJson(writer, value_.supportPhoneNumber)
        writer.endObject()
    }
}
