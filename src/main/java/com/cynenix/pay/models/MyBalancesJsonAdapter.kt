/*
 * Reads and writes the JSON form of MyBalances. In that form "balances" is a required list and
 * "nextPage" is a string that may be absent or null. fromJson collects both fields into local
 * variables and hands each list element to the Balance adapter from the same Moshi instance. It
 * builds the result after endObject. toJson writes balances first, then nextPage.
 */
package com.cynenix.pay.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Represents a [JsonAdapter] for [MyBalances].
 */
class MyBalancesJsonAdapter(moshi: Moshi) : JsonAdapter<MyBalances>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("balances", "nextPage")
    /**
     * The parameterized List<Balance> type lets Moshi choose the element adapter, so each element
     * follows Balance's own JSON rules.
     */
    private val listOfBalanceAdapter: JsonAdapter<List<Balance>> =
        moshi.adapter<List<Balance>>(
            Types.newParameterizedType(List::class.java, Balance::class.java),
            emptySet<Annotation>(), "balances")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet<Annotation>(), "nextPage")

    /**
     * The capacity of 32 matches "GeneratedJsonAdapter(MyBalances)": 21 + 10 + 1.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("MyBalances").append(')')
    }

    override fun fromJson(reader: JsonReader): MyBalances {
        var balances: List<Balance>? = null
        var nextPage: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null for balances is rejected, unlike nextPage.
                    balances = listOfBalanceAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("balances", "balances", reader)
                }
                // nextPage accepts null and stays null if its name never appears; no
                // missingProperty check covers it.
                1 -> nextPage = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Only balances is required. {"nextPage":"x"} throws missingProperty, while
        // {"balances":[]} gives an empty list with nextPage null.
        return MyBalances(
            balances = balances ?: throw Util.missingProperty("balances", "balances", reader),
            nextPage = nextPage)
    }

    override fun toJson(writer: JsonWriter, value_: MyBalances?) {
        // A null MyBalances is refused; callers that need nulls must wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("balances")
        listOfBalanceAdapter.toJson(writer, value_.balances)
        writer.name("nextPage")
        nullableStringAdapter.toJson(writer, value_.nextPage)
        writer.endObject()
    }
}
