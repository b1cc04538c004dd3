/*
 * Reads and writes StopDepartures as a JSON object keyed "stopId", "departures", "from" and
 * "window", with one delegate adapter per field taken from the given Moshi instance. fromJson
 * stores the latest value for each known key, skips other keys, then builds the result. stopId,
 * departures and from must be present and non-null, while window may be null or absent. toJson
 * writes all four keys in that order, including a null window.
 */
package com.tallevex.aroundme.models

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import org.threeten.bp.Duration
import org.threeten.bp.OffsetDateTime

@StabilityInferred(parameters = 0)
class StopDeparturesJsonAdapter(moshi: Moshi) : JsonAdapter<StopDepartures>() {
    /**
     * This index order drives the when branches in fromJson: 0 stopId, 1 departures, 2 from, 3
     * window.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("stopId", "departures", "from", "window")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "stopId")

    /**
     * The parameterized List<DepartureItem> type makes Moshi return an adapter that reads a JSON
     * array element by element.
     */
    private val listOfDepartureItemAdapter: JsonAdapter<List<DepartureItem>> =
            moshi.adapter(
                    Types.newParameterizedType(List::class.java, DepartureItem::class.java),
                    emptySet(),
                    "departures")

    private val offsetDateTimeAdapter: JsonAdapter<OffsetDateTime> =
            moshi.adapter(OffsetDateTime::class.java, emptySet(), "from")

    private val nullableDurationAdapter: JsonAdapter<Duration?> =
            moshi.adapter(Duration::class.java, emptySet(), "window")

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("StopDepartures").append(')')
    }

    override fun fromJson(reader: JsonReader): StopDepartures {
        reader.beginObject()
        var stopId:String? = null
        var departures:List<DepartureItem>? = null
        var from:OffsetDateTime? = null
        var window:Duration? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    stopId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stopId", "stopId", reader)
                }
                1 -> {
                    departures = listOfDepartureItemAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("departures", "departures", reader)
                }
                2 -> {
                    from = offsetDateTimeAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("from", "from", reader)
                }
                // There is no null check here, so an explicit null or an absent key both leave
                // window null.
                3 -> window = nullableDurationAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent required keys fail here with missingProperty, while explicit nulls have already
        // failed inside the loop.
        return StopDepartures(
                stopId = stopId ?: throw Util.missingProperty("stopId", "stopId", reader),
                departures = departures ?: throw Util.missingProperty("departures", "departures",
                        reader),
                from = from ?: throw Util.missingProperty("from", "from", reader),
                window = window
        )
    }

    /**
     * A null argument throws rather than writing JSON null, and wrapping the adapter with
     * nullSafe() allows it.
     */
    override fun toJson(writer: JsonWriter, value_: StopDepartures?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("stopId")
        stringAdapter.toJson(writer, value_.stopId)
        writer.name("departures")
        listOfDepartureItemAdapter.toJson(writer, value_.departures)
        writer.name("from")
        offsetDateTimeAdapter.toJson(writer, value_.from)
        writer.name("window")
        nullableDurationAdapter.toJson(writer, value_.window)
        writer.endObject()
    }
}
