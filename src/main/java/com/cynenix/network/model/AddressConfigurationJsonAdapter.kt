/*
 * Converts AddressConfiguration to and from a JSON object whose seven keys each hold a
 * FieldConfiguration. fromJson reads each key it recognises into a local variable and skips any
 * key it does not recognise. It builds the object only after the whole JSON object has been read.
 * toJson writes the same seven keys in a fixed order, using the one shared field adapter for every
 * value.
 */
package com.cynenix.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AddressConfigurationJsonAdapter(moshi: Moshi) : JsonAdapter<AddressConfiguration>() {

    /**
     * Each name's position in this list is the index that selectName returns, so 0 is streetName
     * and 6 is countryCode; reordering the list without renumbering the when branches would put
     * values into the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "streetName",
            "streetNumber",
            "extendedAddress",
            "postalCode",
            "city",
            "state",
            "countryCode")

    /**
     * One adapter serves all seven properties because every property has the FieldConfiguration
     * type.
     */
    private val fieldConfigurationAdapter: JsonAdapter<FieldConfiguration> =
            moshi.adapter(FieldConfiguration::class.java, emptySet(), "streetName")

    /**
     * 42 is the exact length of the built text (21 + 20 + 1 characters), so the builder never
     * needs to grow.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("AddressConfiguration").append(')')
    }

    override fun fromJson(reader: JsonReader): AddressConfiguration {
        reader.beginObject()
        var streetName: FieldConfiguration? = null
        var streetNumber: FieldConfiguration? = null
        var extendedAddress: FieldConfiguration? = null
        var postalCode: FieldConfiguration? = null
        var city: FieldConfiguration? = null
        var state: FieldConfiguration? = null
        var countryCode: FieldConfiguration? = null
        // A repeated key overwrites the earlier value, while a value that decodes to null throws
        // at once instead of being stored.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> streetName = fieldConfigurationAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("streetName", "streetName", reader)
                1 -> streetNumber = fieldConfigurationAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("streetNumber", "streetNumber", reader)
                2 -> extendedAddress = fieldConfigurationAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("extendedAddress", "extendedAddress", reader)
                3 -> postalCode = fieldConfigurationAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("postalCode", "postalCode", reader)
                4 -> city = fieldConfigurationAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("city", "city", reader)
                5 -> state = fieldConfigurationAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("state", "state", reader)
                6 -> countryCode = fieldConfigurationAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("countryCode", "countryCode", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are checked in argument order, so for {"city":{...},"foo":1} the unknown
        // foo is skipped and the error names streetName, the first absent key.
        return AddressConfiguration(
                streetName = streetName ?: throw Util.missingProperty("streetName", "streetName", reader),
                streetNumber = streetNumber ?: throw Util.missingProperty("streetNumber", "streetNumber", reader),
                extendedAddress = extendedAddress ?: throw Util.missingProperty("extendedAddress", "extendedAddress", reader),
                postalCode = postalCode ?: throw Util.missingProperty("postalCode", "postalCode", reader),
                city = city ?: throw Util.missingProperty("city", "city", reader),
                state = state ?: throw Util.missingProperty("state", "state", reader),
                countryCode = countryCode ?: throw Util.missingProperty("countryCode", "countryCode", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AddressConfiguration?) {
        // Null is rejected here, so writing a nullable value needs the nullSafe() wrapper named in
        // the message.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All seven keys are written every time, which lets fromJson, which requires each of them,
        // read this output back.
        writer.beginObject()
        writer.name("streetName")
        fieldConfigurationAdapter.toJson(writer, value_.streetName)
        writer.name("streetNumber")
        fieldConfigurationAdapter.toJson(writer, value_.streetNumber)
        writer.name("extendedAddress")
        fieldConfigurationAdapter.toJson(writer, value_.extendedAddress)
        writer.name("postalCode")
        fieldConfigurationAdapter.toJson(writer, value_.postalCode)
        writer.name("city")
        fieldConfigurationAdapter.toJson(writer, value_.city)
        writer.name("state")
        fieldConfigurationAdapter.toJson(writer, value_.state)
        writer.name("countryCode")
        fieldConfigurationAdapter.toJson(writer, value_.countryCode)
        writer.endObject()
    }
}
