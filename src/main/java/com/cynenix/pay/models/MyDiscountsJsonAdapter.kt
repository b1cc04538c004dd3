/*
 * Converts MyDiscounts to and from a JSON object with two required keys, "discounts" and "links",
 * passing each value to a Moshi adapter built once in the constructor. fromJson accepts the keys
 * in any order, skips unknown ones, and builds the object only after the closing brace, so a JSON
 * null and a missing key fail at different points. toJson always writes both keys in the same
 * fixed order.
 */
package com.cynenix.pay.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("UNCHECKED_CAST", "DEPRECATION", "unused")
class MyDiscountsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MyDiscounts>() {
    /**
     * The index of each name here must match the when branches in fromJson: 0 is discounts and 1
     * is links.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("discounts", "links")

    private val listOfMyDiscountAdapter: JsonAdapter<List<MyDiscount>> = moshi.adapter(Types.newParameterizedType(List::class.java, MyDiscount::class.java), emptySet(), "discounts")

    private val linksAdapter: JsonAdapter<Links> = moshi.adapter(Links::class.java, emptySet(), "links")

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("MyDiscounts").append(')')
    }

    override fun fromJson(reader: JsonReader): MyDiscounts {
        var discounts: List<MyDiscount>? = null
        var links: Links? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null fails here at once instead of leaving the field unset.
                0 -> discounts = listOfMyDiscountAdapter.fromJson(reader) ?: throw Util.unexpectedNull("discounts", "discounts", reader)
                1 -> links = linksAdapter.fromJson(reader) ?: throw Util.unexpectedNull("links",
                        "links", reader)
                -1 -> {
                    // -1 means the key is not in options; both the name and its value must be
                    // consumed so the reader stops at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Runs only after the whole object is read; a key that never appeared throws
        // missingProperty here.
        return MyDiscounts(
                discounts = discounts ?: throw Util.missingProperty("discounts", "discounts",
                        reader),
                links = links ?: throw Util.missingProperty("links", "links", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: MyDiscounts?) {
        // A null MyDiscounts is rejected; callers must wrap the adapter with nullSafe() to write
        // null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("discounts")
        listOfMyDiscountAdapter.toJson(writer, value_.discounts)
        writer.name("links")
        linksAdapter.toJson(writer, value_.links)
        writer.endObject()
    }
}
