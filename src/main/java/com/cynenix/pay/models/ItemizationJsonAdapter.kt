/*
 * Moshi adapters that turn JSON objects into Itemization and ItemizationItem and back. Each
 * fromJson reads keys in any order into nullable locals and skips unknown keys. Only after
 * endObject does it check that the required fields were present. Itemization's items pass through
 * a list adapter whose elements are handled by the adapter Moshi has for ItemizationItem. Each
 * toJson refuses a null value and writes its keys in a fixed order.
 */
package com.cynenix.pay.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ItemizationJsonAdapter(moshi: Moshi) : JsonAdapter<Itemization>() {
    /**
     * Key indexes here are the branches in fromJson: 0 type, 1 name, 2 amount, 3 items.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "name", "amount", "items")

    /**
     * Non-null string adapter, used for both type and amount.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * Built from the parameterized type List<ItemizationItem>, so Moshi supplies a list adapter
     * that reads each element as an ItemizationItem.
     */
    private val listOfItemAdapter: JsonAdapter<List<ItemizationItem>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, ItemizationItem::class.java), emptySet(), "items"
    )

    override fun toString(): String = "GeneratedJsonAdapter(Itemization)"

    override fun fromJson(reader: JsonReader): Itemization {
        var type: String? = null
        var name: String? = null
        var amount: String? = null
        // The locals start null, so a key that never appears can be told apart after the loop.
        var items: List<ItemizationItem>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for type throws unexpectedNull here, while an absent type
                // throws missingProperty after the loop.
                0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                1 -> name = nullableStringAdapter.fromJson(reader)
                2 -> amount = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount", reader)
                // A missing item list counts as none.
                3 -> items = listOfItemAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"amount":"5","type":"Sum"} gives type Sum, a null name and empty items,
        // whereas {"type":"Sum"} throws missingProperty for amount. A JSON null for items also
        // ends as an empty list.
        return Itemization(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            name = name,
            amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
            items = items ?: emptyList(),
        )
    }

    override fun toJson(writer: JsonWriter, value_: Itemization?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("amount")
        stringAdapter.toJson(writer, value_.amount)
        writer.name("items")
        // Items are written through the same list adapter that reads them.
        listOfItemAdapter.toJson(writer, value_.items)
        writer.endObject()
    }
}

/**
 * Same scheme for a single item: name and amount are required, and description is optional.
 */
class ItemizationItemJsonAdapter(moshi: Moshi) : JsonAdapter<ItemizationItem>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name", "amount", "description")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "description")

    override fun toString(): String = "GeneratedJsonAdapter(ItemizationItem)"

    override fun fromJson(reader: JsonReader): ItemizationItem {
        var name: String? = null
        var amount: String? = null
        var description: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for name or amount throws at once; a missing one throws
                // missingProperty when the item is built.
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                1 -> amount = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount", reader)
                2 -> description = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"name":"Fee","amount":"2"} gives an item with a null description.
        return ItemizationItem(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
            description = description,
        )
    }

    /**
     * Keys are written in the order name, amount, description; a null item is refused first.
     */
    override fun toJson(writer: JsonWriter, value_: ItemizationItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("amount")
        stringAdapter.toJson(writer, value_.amount)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.endObject()
    }
}
