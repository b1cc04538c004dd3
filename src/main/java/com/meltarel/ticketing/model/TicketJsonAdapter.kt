/*
 * Converts Ticket objects to and from JSON objects with the keys id, authority and data. Both
 * string fields share one String adapter, and data uses a TicketData adapter; both come from the
 * same Moshi instance. toJson always writes all three keys in that order.
 */
package com.meltarel.ticketing.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TicketJsonAdapter(moshi: Moshi) : JsonAdapter<Ticket>() {

	/**
	 * Each name's position in this list is the case number matched in fromJson, so reordering the
	 * list means renumbering those cases.
	 */
	private val options = JsonReader.Options.of("id", "authority", "data")
	private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
	private val ticketDataAdapter: JsonAdapter<TicketData> = moshi.adapter(TicketData::class.java, emptySet(), "data")

	override fun toString() = "GeneratedJsonAdapter(${"Ticket"})"

	override fun fromJson(reader: JsonReader): Ticket {
		reader.beginObject()

		var id: String? = null
		var authority: String? = null
		var data: TicketData? = null

		// If a key repeats, the later value overwrites the earlier one, and an explicit JSON null
		// for any of the three keys throws at once.
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
				1 -> authority = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("authority", "authority", reader)
				2 -> data = ticketDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader)
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()

		// Absence is checked only after the whole object is consumed, so a missing key throws even
		// when every value present was valid.
		return Ticket(
				id ?: throw Util.missingProperty("id", "id", reader),
				authority ?: throw Util.missingProperty("authority", "authority", reader),
				data ?: throw Util.missingProperty("data_", "data", reader)
		)
	}

	override fun toJson(writer: JsonWriter, value: Ticket?) {
		if (value == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}

		writer.beginObject()
		writer.name("id")
		stringAdapter.toJson(writer, value.id)

		writer.name("authority")
		stringAdapter.toJson(writer, value.authority)

		writer.name("data")
		ticketDataAdapter.toJson(writer, value.data)

		writer.endObject()
	}
}
