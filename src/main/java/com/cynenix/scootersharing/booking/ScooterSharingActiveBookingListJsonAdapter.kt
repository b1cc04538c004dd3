/*
 * Converts a ScooterSharingActiveBookingList to and from a JSON object by handing each field to a
 * Moshi adapter that is looked up once, when the adapter is built. fromJson matches each key by
 * its index in the options table and keeps the last value seen for each field. toJson writes all
 * five keys in a fixed order. The field adapters are shared by both directions.
 */
package com.cynenix.scootersharing.booking

import com.cynenix.sharingmsp.model.BookingStateResponse
import com.cynenix.sharingmsp.model.DetailVehicleModel
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import org.threeten.bp.ZonedDateTime

class ScooterSharingActiveBookingListJsonAdapter(moshi: Moshi) : JsonAdapter<ScooterSharingActiveBookingList>() {
    /**
     * selectName returns the position in this list (0 id, 1 vehicle, 2 state, 3 created, 4
     * supportPhoneNumber), so reordering these names also means renumbering the when branches in
     * fromJson.
     */
    private val options : JsonReader.Options = JsonReader.Options.of("id", "vehicle", "state", "created",
        "supportPhoneNumber")

    /**
     * One String adapter serves both id and supportPhoneNumber because they share the same type.
     */
    private val nullableStringAdapter : JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "id")

    private val nullableDetailVehicleModelAdapter : JsonAdapter<DetailVehicleModel?> =
        moshi.adapter<DetailVehicleModel?>(DetailVehicleModel::class.java, emptySet(), "vehicle")

    private val nullableBookingStateResponseAdapter : JsonAdapter<BookingStateResponse?> =
        moshi.adapter<BookingStateResponse?>(
            BookingStateResponse::class.java, emptySet(), "state")

    /**
     * The created field depends on the injected Moshi instance supplying a ZonedDateTime adapter.
     */
    private val nullableZonedDateTimeAdapter : JsonAdapter<ZonedDateTime?> =
        moshi.adapter<ZonedDateTime?>(ZonedDateTime::class.java,
            emptySet(), "created")

    override fun toString() : String = buildString(53) {
        append("GeneratedJsonAdapter(").append("ScooterSharingActiveBookingList").append(')')
    }

    override fun fromJson(reader : JsonReader) : ScooterSharingActiveBookingList {
        // Every field starts null, so a key missing from the JSON leaves that property null
        // instead of failing.
        var id : String? = null
        var vehicle : DetailVehicleModel? = null
        var state : BookingStateResponse? = null
        var created : ZonedDateTime? = null
        var supportPhoneNumber : String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> vehicle = nullableDetailVehicleModelAdapter.fromJson(reader)
                2 -> state = nullableBookingStateResponseAdapter.fromJson(reader)
                3 -> created = nullableZonedDateTimeAdapter.fromJson(reader)
                4 -> supportPhoneNumber = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // An unmatched key is consumed with skipName and then skipValue, in that
                    // order, so the reader moves on to the next key and unknown fields are
                    // ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ScooterSharingActiveBookingList(
            id = id,
            vehicle = vehicle,
            state = state,
            created = created,
            supportPhoneNumber = supportPhoneNumber
        )
    }

    override fun toJson(writer : JsonWriter, value_ : ScooterSharingActiveBookingList?) {
        // A null top-level value throws here; callers who need null written must wrap this adapter
        // with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All five keys are always written, including those whose values are null, and whatever
        // each field adapter emits for null is written as that key's value.
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)

        writer.name("vehicle")
        nullableDetailVehicleModelAdapter.toJson(writer, value_.vehicle)

        writer.name("state")
        nullableBookingStateResponseAdapter.toJson(writer, value_.state)

        writer.name("created")
        nullableZonedDateTimeAdapter.toJson(writer, value_.created)

        writer.name("supportPhoneNumber")
        nullableStringAdapter.toJson(writer, value_.supportPhoneNumber)

        writer.endObject()
    }
}
