/*
 * Converts IzanamiTicketingData to and from a JSON object whose only recognised key is
 * vendingMachine. The nested value is handled by the VendingMachine adapter obtained from the
 * Moshi instance at construction. fromJson keeps the vendingMachine value and skips every other
 * key along with its value, and toJson writes that one key back.
 */
package com.meltarel.ticketing.model

import com.squareup.moshi.JsonAdapter

@Suppress("RedundantVisibilityModifier")
public class IzanamiTicketingDataJsonAdapter(moshi: com.squareup.moshi.Moshi) :
    com.squareup.moshi.JsonAdapter<IzanamiTicketingData>() {
    public override fun toString(): String =
        "GeneratedJsonAdapter(${"IzanamiTicketingData"})"

    private val options: com.squareup.moshi.JsonReader.Options =
        com.squareup.moshi.JsonReader.Options.of("vendingMachine")

    private val nullableVendingMachineAdapter: JsonAdapter<VendingMachine?> =
        moshi.adapter(VendingMachine::class.java, kotlin.collections.emptySet<Annotation>(),
            "vendingMachine")

    public override fun fromJson(reader: com.squareup.moshi.JsonReader):
            IzanamiTicketingData {
        var _reader: com.squareup.moshi.JsonReader = reader

        var vendingMachine: VendingMachine? = null

        reader.beginObject()
        while (_reader.hasNext()) {
            // selectName returns 0 when the key is vendingMachine and -1 for any name not in
            // options.
            when (_reader.selectName(options)) {
                0 -> vendingMachine = nullableVendingMachineAdapter.fromJson(_reader)
                -1 -> {
                    // Unknown name, skip it.
                    _reader.skipName()
                    _reader.skipValue()
                }
            }
        }
        _reader.endObject()
        // If the key never appears, vendingMachine stays null, and if it appears twice, the last
        // value read wins.
        return IzanamiTicketingData(
            vendingMachine = vendingMachine
        )
    }

    public override fun toJson(writer: com.squareup.moshi.JsonWriter, value: IzanamiTicketingData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("vendingMachine")
        // The name is written even when vendingMachine is null, and the writer's serializeNulls
        // setting decides whether that pair is kept in the output.
        nullableVendingMachineAdapter.toJson(writer, value.vendingMachine)
        writer.endObject()
    }
}
