package com.cynenix.sharingmsp.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.threeten.bp.ZonedDateTime

@Suppress("unused")
class BookingResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BookingResponse>() {
    /**
     * selectName returns the position of the key in this list, so 0 means "id" and 8 means
     * "rentalStartDate". Inserting or reordering a name here also requires renumbering the
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
            "vehicle", "state", "created", "code", "returnViaApp", "supportPhoneNumber",
            "reservationEndDate", "rentalStartDate")

    /**
     * Shared by the two required string fields, id and supportPhoneNumber. The nullable fields use
     * their own adapters further down.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    private val detailVehicleModelAdapter: JsonAdapter<DetailVehicleModel> =
            moshi.adapter(DetailVehicleModel::class.java, emptySet(), "vehicle")

    private val bookingStateResponseAdapter: JsonAdapter<BookingStateResponse> =
            moshi.adapter(BookingStateResponse::class.java, emptySet(), "state")

    private val zonedDateTimeAdapter: JsonAdapter<ZonedDateTime> =
            moshi.adapter(ZonedDateTime::class.java, emptySet(), "created")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "code")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "returnViaApp")

    /**
     * Shared by reservationEndDate and rentalStartDate. Null or absent values for these fields
     * stay null.
     */
    private val nullableZonedDateTimeAdapter: JsonAdapter<ZonedDateTime?> =
            moshi.adapter(ZonedDateTime::class.java, emptySet(), "reservationEndDate")

    override fun toString(): String = StringBuilder(37)
            .append("GeneratedJsonAdapter(").append("BookingResponse").append(')').toString()

    /**
     * A repeated key overwrites the earlier value, because each branch simply reassigns the local.
     */
    override fun fromJson(reader: JsonReader): BookingResponse {
        reader.beginObject()
        var id: String? = null
        var vehicle: DetailVehicleModel? = null
        var state: BookingStateResponse? = null
        var created: ZonedDateTime? = null
        var code: String? = null
        var returnViaApp: Boolean? = null
        var supportPhoneNumber: String? = null
        var reservationEndDate: ZonedDateTime? = null
        var rentalStartDate: ZonedDateTime? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required field fails immediately with
                // unexpectedNull. An absent key is only caught after the loop.
                0 -> id = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("id", "id", reader)
                1 -> vehicle = detailVehicleModelAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("vehicle", "vehicle", reader)
                2 -> state = bookingStateResponseAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("state", "state", reader)
                3 -> created = zonedDateTimeAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("created", "created", reader)
                // Nullable fields accept both an explicit null and a missing key, and end up null
                // in either case.
                4 -> code = nullableStringAdapter.fromJson(reader)
                5 -> returnViaApp = nullableBooleanAdapter.fromJson(reader)
                6 -> supportPhoneNumber = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("supportPhoneNumber", "supportPhoneNumber", reader)
                7 -> reservationEndDate = nullableZonedDateTimeAdapter.fromJson(reader)
                8 -> rentalStartDate = nullableZonedDateTimeAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required fields that never appeared throw missingProperty here. For example, an object
        // without "state" fails even if every other key is valid.
        return BookingResponse(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            vehicle = vehicle ?: throw Util.missingProperty("vehicle", "vehicle", reader),
            state = state ?: throw Util.missingProperty("state", "state", reader),
            created = created ?: throw Util.missingProperty("created", "created", reader),
            code = code, returnViaApp = returnViaApp,
            supportPhoneNumber = supportPhoneNumber ?: throw
                    Util.missingProperty("supportPhoneNumber", "supportPhoneNumber", reader),
            reservationEndDate = reservationEndDate,
            rentalStartDate = rentalStartDate
        )
    }

    /**
     * Each field is written through the same adapter fromJson uses for it, so output from this
     * method parses back into an equal value.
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
        writer.name("created")
        zonedDateTimeAdapter.toJson(writer, value_.created)
        writer.name("code")
        nullableStringAdapter.toJson(writer, value_.code)
        writer.name("returnViaApp")
        nullableBooleanAdapter.toJson(writer, value_.returnViaApp)
        writer.name("supportPhoneNumber")
        stringAdapter.toJson(writer, value_.supportPhoneNumber)
        writer.name("reservationEndDate")
        nullableZonedDateTimeAdapter.toJson(writer, value_.reservationEndDate)
        writer.name("rentalStartDate")
        nullableZonedDateTimeAdapter.toJson(writer, value_.rentalStartDate)
        writer.endObject()
    }
}
