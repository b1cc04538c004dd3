/*
 * Converts a PaymentOption.PaymentProfileOption to and from a JSON object with the keys name,
 * discount, description, iconUrl, pinRequired and id. The adapters for each field type are
 * obtained once from the Moshi instance at construction. Reading matches each key against the
 * prebuilt options table, hands the value to the matching field adapter and skips unknown keys.
 * The object is built only after the whole JSON object is consumed. iconUrl and pinRequired are
 * required: an explicit null or an absent key for either fails the read. Writing emits all six
 * keys in a fixed order.
 */
package com.cynenix.pay

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PaymentOption_PaymentProfileOptionJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentOption.PaymentProfileOption>() {
    /**
     * The order of these keys fixes the indices that selectName returns in fromJson, so reordering
     * the strings means renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "discount", "description", "iconUrl",
            "pinRequired", "id")

    /**
     * Shared by name, description and id, which are all nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(),
            "name")

    private val nullableDiscountAdapter: JsonAdapter<Discount?> = moshi.adapter<Discount?>(Discount::class.java,
            emptySet(), "discount")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
            "iconUrl")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType!!,
            emptySet(), "pinRequired")

    override fun toString(): String {
        val s: String = ("GeneratedJsonAdapter("
            + "PaymentOption.PaymentProfileOption)")

        return s
    }

    /**
     * Every field starts as null, so after the loop a required field that is still null means its
     * key never appeared; a repeated key overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): PaymentOption.PaymentProfileOption {
        var name: String? = null
        var discount: Discount? = null
        var description: String? = null
        var iconUrl: String? = null
        var pinRequired: Boolean? = null
        var id: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> name = this.nullableStringAdapter.fromJson(reader)
                1 -> discount = this.nullableDiscountAdapter.fromJson(reader)
                2 -> description = this.nullableStringAdapter.fromJson(reader)
                // An explicit JSON null for iconUrl fails here, which is a separate error from the
                // key being absent; that case fails at construction below.
                3 -> iconUrl = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iconUrl",
                    "iconUrl", reader)

                4 -> pinRequired = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pinRequired",
                    "pinRequired", reader)

                5 -> id = this.nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // For example, {"iconUrl":"x"} without pinRequired reaches this point with pinRequired
        // null and throws a missing-property error, while optional fields that were never seen
        // stay null.
        return PaymentOption.PaymentProfileOption(
                name = name,
                discount = discount,
                description = description,
                iconUrl = iconUrl ?: throw Util.missingProperty("iconUrl", "iconUrl", reader),
                pinRequired = pinRequired ?: throw Util.missingProperty("pinRequired", "pinRequired", reader),
                id = id
        )
    }

    /**
     * A null value is refused rather than written as JSON null; callers who need that must wrap
     * the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: PaymentOption.PaymentProfileOption?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        this.nullableStringAdapter.toJson(writer, value_.name)
        writer.name("discount")
        this.nullableDiscountAdapter.toJson(writer, value_.discount)
        writer.name("description")
        this.nullableStringAdapter.toJson(writer, value_.description)
        writer.name("iconUrl")
        this.stringAdapter.toJson(writer, value_.iconUrl)
        writer.name("pinRequired")
        this.booleanAdapter.toJson(writer, value_.pinRequired)
        writer.name("id")
        this.nullableStringAdapter.toJson(writer, value_.id)
        writer.endObject()
    }
}
