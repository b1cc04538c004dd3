/*
 * Converts Balance to and from JSON through Moshi, with three required fields: name, amount and a
 * transactions list. fromJson reads names in any order and skips unknown keys. It fails on an
 * explicit null straight away and on a missing field after the object closes. toJson writes the
 * three names in a fixed order.
 */
package com.cynenix.pay.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class BalanceJsonAdapter(moshi: Moshi) : JsonAdapter<Balance>() {
  /**
   * The branch numbers 0 to 2 in fromJson match positions in this list.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "amount", "transactions")

  /**
   * This String adapter is shared by name and amount.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "name")
  
  private val listOfTransactionAdapter: JsonAdapter<List<Transaction>> =
      moshi.adapter<List<Transaction>>(Types.newParameterizedType(List::class.java,
      Transaction::class.java), emptySet(), "transactions")

  override fun toString(): String = StringBuilder(29)
      .append("GeneratedJsonAdapter(").append("Balance").append(')').toString()

  override fun fromJson(reader: JsonReader): Balance {
    var name: String? = null
    var amount: String? = null
    var transactions: List<Transaction>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        1 -> amount = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount",
            "amount", reader)
        // The transactions field cannot be null, so an empty list has to be sent as [] and not as
        // null.
        2 -> transactions = listOfTransactionAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("transactions", "transactions", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"name":"x","amount":"1"} gets this far and then throws missingProperty for
    // transactions.
    return Balance(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
        transactions = transactions ?: throw Util.missingProperty("transactions", "transactions",
            reader)
    )
  }

  /**
   * A null Balance throws here instead of writing JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: Balance?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("amount")
    stringAdapter.toJson(writer, value_.amount)
    writer.name("transactions")
    listOfTransactionAdapter.toJson(writer, value_.transactions)
    writer.endObject()
  }
}
