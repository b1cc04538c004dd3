/*
 * Converts TicketListItemContent to and from JSON objects keyed by its seven property names. Four
 * adapters from one Moshi instance split the work: non-null strings, nullable strings, non-null
 * OffsetDateTime values and nullable ones. fromJson gathers values into locals and then enforces
 * the two required fields, ticketType and validFrom. toJson writes all seven keys in declaration
 * order.
 */
package com.meltarel.ticketing.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.threeten.bp.OffsetDateTime

class TicketListItemContentJsonAdapter(moshi: Moshi) : JsonAdapter<TicketListItemContent>() {

	/**
	 * Each name's position here is the case index matched in fromJson.
	 */
	private val options = JsonReader.Options.of("ticketType", "ticketTariff", "startStation",
			"endStation", "validFrom", "validUntil", "expiresAt")
	private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
			"ticketType")
	private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
			"ticketTariff")
	private val offsetDateTimeAdapter: JsonAdapter<OffsetDateTime> = moshi.adapter(OffsetDateTime::class.java, emptySet(),
			"validFrom")
	private val nullableOffsetDateTimeAdapter: JsonAdapter<OffsetDateTime?> = moshi.adapter(OffsetDateTime::class.java,
			emptySet(), "validUntil")

	override fun toString() = "GeneratedJsonAdapter(${"TicketListItemContent"})"

	override fun fromJson(reader: JsonReader): TicketListItemContent {
		reader.beginObject()

		var ticketType: String? = null
		var ticketTariff: String? = null
		var startStation: String? = null
		var endStation: String? = null
		var validFrom: OffsetDateTime? = null
		var validUntil: OffsetDateTime? = null
		var expiresAt: OffsetDateTime? = null

		// For the nullable fields, an explicit JSON null and a missing key both leave the local
		// null, so the two cases cannot be told apart afterwards. For example, "endStation":null
		// gives the same result as omitting endStation.
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> ticketType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
						"ticketType", "ticketType", reader)
				1 -> ticketTariff = nullableStringAdapter.fromJson(reader)
				2 -> startStation = nullableStringAdapter.fromJson(reader)
				3 -> endStation = nullableStringAdapter.fromJson(reader)
				4 -> validFrom = offsetDateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
						"validFrom", "validFrom", reader)
				5 -> validUntil = nullableOffsetDateTimeAdapter.fromJson(reader)
				6 -> expiresAt = nullableOffsetDateTimeAdapter.fromJson(reader)
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					// Both calls are needed: skipName consumes the key and skipValue the whole
					// value, including nested objects or arrays, so the loop resumes at the next
					// key.
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// Presence of ticketType and validFrom is checked here, after endObject, so an absent key
		// throws missingProperty. An explicit null for either one has already thrown
		// unexpectedNull inside the loop.
		return TicketListItemContent(
				ticketType = ticketType ?: throw Util.missingProperty("ticketType", "ticketType",
						reader),
				ticketTariff = ticketTariff,
				startStation = startStation,
				endStation = endStation,
				validFrom = validFrom ?: throw Util.missingProperty("validFrom", "validFrom",
						reader),
				validUntil = validUntil,
				expiresAt = expiresAt
		)
	}

	override fun toJson(writer: JsonWriter, value: TicketListItemContent?) {
		if (value == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}

		writer.beginObject()
		writer.name("ticketType")
		stringAdapter.toJson(writer, value.ticketType)

		writer.name("ticketTariff")
		nullableStringAdapter.toJson(writer, value.ticketTariff)

		writer.name("startStation")
		nullableStringAdapter.toJson(writer, value.startStation)

		writer.name("endStation")
		nullableStringAdapter.toJson(writer, value.endStation)

		writer.name("validFrom")
		// The text written for validFrom, validUntil and expiresAt is whatever the OffsetDateTime
		// adapter registered in Moshi produces.
		offsetDateTimeAdapter.toJson(writer, value.validFrom)

		writer.name("validUntil")
		nullableOffsetDateTimeAdapter.toJson(writer, value.validUntil)

		writer.name("expiresAt")
		nullableOffsetDateTimeAdapter.toJson(writer, value.expiresAt)

		writer.endObject()
	}
}
