/*
 * Reads and writes BikeSharingActiveBookingList as a JSON object with seven named keys, using
 * Moshi. fromJson reads the keys in any order and routes each one, by its index in options, to a
 * nullable adapter for that field's type. Keys that never appear stay null, and no field is
 * checked here, so deciding whether a usable booking exists is left to getBookings. toJson walks
 * the same seven fields in a fixed order and passes each value, null or not, to its adapter.
 */
package com.cynenix.bikesharing.books

import com.cynenix.sharingmsp.model.BookingStateResponse
import com.cynenix.sharingmsp.model.DetailVehicleModel
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import org.threeten.bp.ZonedDateTime

class BikeSharingActiveBookingListJsonAdapter(moshi: Moshi) :
    JsonAdapter<BikeSharingActiveBookingList>() {
    /**
     * The position of each name must match its index in the when branches of fromJson; reordering
     * this list without changing them would put values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "vehicle", "state", "code", "created", "returnViaApp", "supportPhoneNumber")
    /**
     * One String adapter is shared by id, code and supportPhoneNumber.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")
    private val nullableDetailVehicleModelAdapter: JsonAdapter<DetailVehicleModel?> = moshi.adapter(DetailVehicleModel::class.java, emptySet(), "vehicle")
    private val nullableBookingStateResponseAdapter: JsonAdapter<BookingStateResponse?> = moshi.adapter(BookingStateResponse::class.java, emptySet(), "state")
    private val nullableZonedDateTimeAdapter: JsonAdapter<ZonedDateTime?> = moshi.adapter(ZonedDateTime::class.java, emptySet(), "created")
    /**
     * javaObjectType requests the boxed Boolean adapter, so a JSON null can be held in the
     * nullable field.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "returnViaApp")

    override fun toString(): String {
        return StringBuilder(50).append("GeneratedJsonAdapter(").append("BikeSharingActiveBookingList").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): BikeSharingActiveBookingList {
        reader.beginObject()
        var id: String? = null
        var vehicle: DetailVehicleModel? = null
        var state: BookingStateResponse? = null
        var code: String? = null
        var created: ZonedDateTime? = null
        var returnViaApp: Boolean? = null
        var supportPhoneNumber: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // A key not in options is skipped together with its value, so extra fields in
                    // the payload do not make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
                // If a key appears twice, the later value overwrites the earlier one.
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> vehicle = nullableDetailVehicleModelAdapter.fromJson(reader)
                2 -> state = nullableBookingStateResponseAdapter.fromJson(reader)
                3 -> code = nullableStringAdapter.fromJson(reader)
                4 -> created = nullableZonedDateTimeAdapter.fromJson(reader)
                5 -> returnViaApp = nullableBooleanAdapter.fromJson(reader)
                6 -> supportPhoneNumber = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Every field is passed through unchanged, so an object of only unknown keys gives an
        // instance whose fields are all null.
        return BikeSharingActiveBookingList(
            id = id,
            vehicle = vehicle,
            state = state,
            code = code,
            created = created,
            returnViaApp = returnViaApp,
            supportPhoneNumber = supportPhoneNumber
        )
    }

    override fun toJson(writer: JsonWriter, value_: BikeSharingActiveBookingList?) {
        // A null top-level value is rejected here instead of being written as JSON null, so
        // callers that may pass null need the nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("vehicle")
        nullableDetailVehicleModelAdapter.toJson(writer, value_.vehicle)
        writer.name("state")
        nullableBookingStateResponseAdapter.toJson(writer, value_.state)
        writer.name("code")
        nullableStringAdapter.toJson(writer, value_.code)
        writer.name("created")
        nullableZonedDateTimeAdapter.toJson(writer, value_.created)
        writer.name("returnViaApp")
        nullableBooleanAdapter.toJson(writer, value_.returnViaApp)
        writer.name("supportPhoneNumber")
        nullableStringAdapter.toJson(writer, value_.supportPhoneNumber)
        writer.endObject()
    }
}
