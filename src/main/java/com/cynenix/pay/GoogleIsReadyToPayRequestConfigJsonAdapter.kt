/*
 * Converts GoogleIsReadyToPayRequestConfig to and from a JSON object whose four keys are all
 * required and non-null. Each field is read into a nullable local while the object is scanned, so
 * keys may arrive in any order. A JSON null raises unexpectedNull immediately, and once the object
 * ends, any key still unset raises missingProperty. Writing emits the four keys in a fixed order
 * through primitive int and boolean adapters and a parameterized list adapter.
 */
package com.cynenix.pay

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GoogleIsReadyToPayRequestConfigJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GoogleIsReadyToPayRequestConfig>() {
    /**
     * The indexes 0 to 3 returned by selectName follow this order and must match the when branches
     * in fromJson.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("apiVersion", "apiVersionMinor", "allowedPaymentMethods",
            "existingPaymentMethodRequired")

    /**
     * This one int adapter serves both apiVersion and apiVersionMinor.
     */
    private val intAdapter: JsonAdapter<Int> =
            moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "apiVersion")

    /**
     * Types.newParameterizedType builds List<AllowedPaymentMethods> at runtime, so Moshi supplies
     * a collection adapter that delegates each element to the AllowedPaymentMethods adapter.
     */
    private val listOfAllowedPaymentMethodsAdapter: JsonAdapter<List<AllowedPaymentMethods>> =
            moshi.adapter<List<AllowedPaymentMethods>>(Types.newParameterizedType(List::class.java,
            AllowedPaymentMethods::class.java), emptySet(), "allowedPaymentMethods")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType!!, emptySet(),
            "existingPaymentMethodRequired")

    override fun toString(): String = buildString(53) {
            append("GeneratedJsonAdapter(").append("GoogleIsReadyToPayRequestConfig").append(')')
        }

    override fun fromJson(reader: JsonReader): GoogleIsReadyToPayRequestConfig {
        reader.beginObject()

        // Null here means the key has not been seen yet; a duplicate key simply overwrites the
        // earlier value.
        var apiVersion_: Int? = null
        var apiVersionMinor_: Int? = null
        var allowedPaymentMethods_: List<AllowedPaymentMethods>? = null
        var existingPaymentMethodRequired_: Boolean? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // For example, {"apiVersion": null} fails here with unexpectedNull, while an
                // object that lacks apiVersion passes the loop and then fails at construction with
                // missingProperty.
                0 -> apiVersion_ = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                "apiVersion", "apiVersion", reader)

                1 -> apiVersionMinor_ = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                "apiVersionMinor", "apiVersionMinor", reader)

                2 -> allowedPaymentMethods_ = listOfAllowedPaymentMethodsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("allowedPaymentMethods",
                        "allowedPaymentMethods", reader)

                3 -> existingPaymentMethodRequired_ = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("existingPaymentMethodRequired",
                        "existingPaymentMethodRequired", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // Any required field that is still null after the loop aborts deserialization here, since
        // no defaults are supplied.
        return GoogleIsReadyToPayRequestConfig(
            apiVersion = apiVersion_ ?: throw Util.missingProperty("apiVersion", "apiVersion",
                    reader),
            apiVersionMinor = apiVersionMinor_ ?: throw Util.missingProperty("apiVersionMinor",
                    "apiVersionMinor", reader),
            allowedPaymentMethods = allowedPaymentMethods_ ?: throw
                    Util.missingProperty("allowedPaymentMethods", "allowedPaymentMethods", reader),
            existingPaymentMethodRequired = existingPaymentMethodRequired_
                    ?: throw Util.missingProperty("existingPaymentMethodRequired",
                    "existingPaymentMethodRequired", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: GoogleIsReadyToPayRequestConfig?) {
        // A null config is rejected rather than written as a JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("apiVersion")
        intAdapter.toJson(writer, value_.apiVersion)
        writer.name("apiVersionMinor")
        intAdapter.toJson(writer, value_.apiVersionMinor)
        writer.name("allowedPaymentMethods")
        listOfAllowedPaymentMethodsAdapter.toJson(writer, value_.allowedPaymentMethods)
        writer.name("existingPaymentMethodRequired")
        booleanAdapter.toJson(writer, value_.existingPaymentMethodRequired)
        writer.endObject()
    }
}
