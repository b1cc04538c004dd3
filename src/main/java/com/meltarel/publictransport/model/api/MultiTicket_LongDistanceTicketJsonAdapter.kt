/*
 * Maps MultiTicket.LongDistanceTicket onto a JSON object keyed type, header, productName,
 * routeSections, authority, price, cta and buyable, and back again. Per-field adapters come from
 * the Moshi passed to the constructor and are held for the adapter's lifetime. Reading collects
 * values into nullable locals while scanning keys in any order, then requires every one of them
 * before calling the constructor. Writing emits all eight keys in the order of options, and a
 * null, whether a JSON value or the ticket passed to toJson, ends in an exception.
 */
package com.meltarel.publictransport.model.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class MultiTicket_LongDistanceTicketJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MultiTicket.LongDistanceTicket>() {
    /**
     * selectName returns the index of the matched string here, or -1, and the numeric branches of
     * fromJson switch on that index; reordering this list without also changing the branches would
     * store values in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "header",
        "productName", "routeSections", "authority", "price", "cta", "buyable")

    /**
     * Reused for every string-valued key, so the type, header and productName values share one
     * adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "type")

    /**
     * Types.newParameterizedType keeps the RouteSection element type, which lets Moshi pick an
     * adapter for each list element.
     */
    private val listOfRouteSectionAdapter: JsonAdapter<List<RouteSection>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, RouteSection::class.java),
            emptySet(), "routeSections")

    private val authorityAdapter: JsonAdapter<Authority> = moshi.adapter(Authority::class.java,
        emptySet(), "authority")

    private val priceAdapter: JsonAdapter<Price> = moshi.adapter(Price::class.java, emptySet(),
        "price")

    private val multiTicketCtaAdapter: JsonAdapter<MultiTicketCta> =
        moshi.adapter(MultiTicketCta::class.java, emptySet(), "cta")

    private val buyableAdapter: JsonAdapter<Buyable> = moshi.adapter(Buyable::class.java,
        emptySet(), "buyable")

    /**
     * 52 is exactly the character count of the result: 21 for the prefix, 30 for the class name
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("MultiTicket.LongDistanceTicket").append(')')
    }

    override fun fromJson(reader: JsonReader): MultiTicket.LongDistanceTicket {
        // Null here marks a key as not yet seen; because no field may be null, this is never
        // confused with a decoded value.
        var type: String? = null
        var header: String? = null
        var productName: String? = null
        var routeSections: List<RouteSection>? = null
        var authority: Authority? = null
        var price: Price? = null
        var cta: MultiTicketCta? = null
        var buyable: Buyable? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys are handled in whatever order the JSON gives them, and a repeated key
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null is refused as soon as it is read, so the error points at the
                    // position of the offending value.
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                        "type", reader)
                }
                1 -> {
                    // The error names "header_" as the property and "header" as the JSON key.
                    header = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("header_",
                        "header", reader)
                }
                2 -> {
                    productName = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("productName", "productName", reader)
                }
                3 -> {
                    // An empty array is accepted and yields an empty list; only null or a missing
                    // key fails.
                    routeSections = listOfRouteSectionAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("routeSections", "routeSections", reader)
                }
                4 -> {
                    authority = authorityAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("authority", "authority", reader)
                }
                5 -> {
                    price = priceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price",
                        "price", reader)
                }
                6 -> {
                    cta = multiTicketCtaAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cta",
                        "cta", reader)
                }
                7 -> {
                    buyable = buyableAdapter.fromJson(reader) ?: throw Util.unexpectedNull("buyable",
                        "buyable", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the entire value, including nested arrays or objects, so
                    // the reader stays positioned at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are reported in the order the arguments are listed; for example, when only
        // cta and buyable are absent, the error names cta.
        return MultiTicket.LongDistanceTicket(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            header = header ?: throw Util.missingProperty("header_", "header", reader),
            productName = productName ?: throw Util.missingProperty("productName", "productName",
                reader),
            routeSections = routeSections ?: throw Util.missingProperty("routeSections",
                "routeSections", reader),
            authority = authority ?: throw Util.missingProperty("authority", "authority", reader),
            price = price ?: throw Util.missingProperty("price", "price", reader),
            cta = cta ?: throw Util.missingProperty("cta", "cta", reader),
            buyable = buyable ?: throw Util.missingProperty("buyable", "buyable", reader)
        )
    }

    /**
     * Writing null is refused here; wrapping this adapter with nullSafe gives one that emits JSON
     * null instead.
     */
    override fun toJson(writer: JsonWriter, value_: MultiTicket.LongDistanceTicket?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                "values.")
        }
        // Every field is written unconditionally and in the order of options, so output from this
        // method always has all eight keys that fromJson requires.
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("header")
        stringAdapter.toJson(writer, value_.header)
        writer.name("productName")
        stringAdapter.toJson(writer, value_.productName)
        writer.name("routeSections")
        listOfRouteSectionAdapter.toJson(writer, value_.routeSections)
        writer.name("authority")
        authorityAdapter.toJson(writer, value_.authority)
        writer.name("price")
        priceAdapter.toJson(writer, value_.price)
        writer.name("cta")
        multiTicketCtaAdapter.toJson(writer, value_.cta)
        writer.name("buyable")
        buyableAdapter.toJson(writer, value_.buyable)
        // endObject closes the object opened above; leaving it out would leave the writer still
        // expecting more names.
        writer.endObject()
    }
}
