/*
 * Reads and writes BigDecimal values, with JSON null mapped to Kotlin null in both directions.
 */
package com.cynenix.network.parse

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import java.math.BigDecimal

object BigDecimalAdapter : JsonAdapter<BigDecimal>() {
    @FromJson
    override fun fromJson(reader: JsonReader): BigDecimal? {
        return if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull()
        } else {
            // nextString accepts both a JSON number and a quoted string, so 1.10 and "1.10" both
            // give scale 2 without passing through a double; text that is not a number throws
            // NumberFormatException.
            BigDecimal(reader.nextString())
        }
    }

    @ToJson
    override fun toJson(writer: JsonWriter, value: BigDecimal?) {
        writer.run {
            if (value == null) nullValue()
            else value(value)
        }
    }
}
