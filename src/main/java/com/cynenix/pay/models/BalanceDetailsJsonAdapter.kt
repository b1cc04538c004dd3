/*
 * Converts BalanceDetails to and from JSON through Moshi. The constructor looks up one adapter per
 * value type, and those adapters are reused on every call. fromJson accepts fields in any order:
 * it matches each name against options by index, keeps values in nullable locals, and builds the
 * object only after the closing brace. Explicit nulls and missing fields throw for every property
 * except payments, credits and invoice. toJson always writes all thirteen names in a fixed order,
 * whatever order the input had.
 */
package com.cynenix.pay.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class BalanceDetailsJsonAdapter(moshi: Moshi) : JsonAdapter<BalanceDetails>() {
  /**
   * selectName returns the position in this list, so the when branches in fromJson depend on this
   * order; for example "amount" is 3 and "documentAvailable" is 12.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "description",
      "amount", "state", "iconUrl", "number", "itemization", "payments", "credits", "invoice",
      "type", "documentAvailable")

  /**
   * This one String adapter serves all eight string properties, not only id.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "id")
  
  private val listOfItemizationAdapter: JsonAdapter<List<Itemization>> =
      moshi.adapter<List<Itemization>>(Types.newParameterizedType(List::class.java, Itemization::class.java),
      emptySet(), "itemization")
  
  /**
   * The nullable element types let payments, credits and invoice take a JSON null without
   * throwing.
   */
  private val nullableListOfPaymentAdapter: JsonAdapter<List<Payment>?> =
      moshi.adapter<List<Payment>?>(Types.newParameterizedType(List::class.java, Payment::class.java),
      emptySet(), "payments")
  
  private val nullableListOfCreditAdapter: JsonAdapter<List<Credit>?> =
      moshi.adapter<List<Credit>?>(Types.newParameterizedType(List::class.java, Credit::class.java),
      emptySet(), "credits")
  
  private val nullableCreditAdapter: JsonAdapter<Credit?> =
      moshi.adapter<Credit?>(Credit::class.java, emptySet(), "invoice")
  
  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "documentAvailable")

  override fun toString(): String = StringBuilder(36)
      .append("GeneratedJsonAdapter(").append("BalanceDetails").append(')').toString()

  /**
   * A required field can fail in two ways: an explicit JSON null throws unexpectedNull inside the
   * loop, and a field that never appears throws missingProperty when the object is built.
   */
  override fun fromJson(reader: JsonReader): BalanceDetails {
    var id: String? = null
    var name: String? = null
    var description: String? = null
    var amount: String? = null
    var state: String? = null
    var iconUrl: String? = null
    var number: String? = null
    var itemization: List<Itemization>? = null
    var payments: List<Payment>? = null
    var credits: List<Credit>? = null
    var invoice: Credit? = null
    var type: String? = null
    var documentAvailable: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated name is not rejected; each occurrence overwrites the local, so the last value
      // wins.
      when (reader.selectName(options)) {
        // An input like "id": null fails here, right away, before the rest of the object is read.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        2 -> description = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("description", "description", reader)
        3 -> amount = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount",
            "amount", reader)
        4 -> state = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state", "state",
            reader)
        5 -> iconUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iconUrl",
            "iconUrl", reader)
        6 -> number = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("number",
            "number", reader)
        7 -> itemization = listOfItemizationAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("itemization", "itemization", reader)
        // The adapter's null result is stored as is, so a null value and a missing field both
        // leave payments as null.
        8 -> payments = nullableListOfPaymentAdapter.fromJson(reader)
        9 -> credits = nullableListOfCreditAdapter.fromJson(reader)
        10 -> invoice = nullableCreditAdapter.fromJson(reader)
        11 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        12 -> documentAvailable = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("documentAvailable", "documentAvailable", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, including any nested object or array, so the next
          // hasNext sees the following name.
          reader.skipValue()
        }
      }
    }
    // endObject runs before the required-field checks, so malformed trailing structure is reported
    // first.
    reader.endObject()
    // An object with no "type" key reaches this point with type still null, and
    // missingProperty("type") throws.
    return BalanceDetails(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        description = description ?: throw Util.missingProperty("description", "description",
            reader),
        amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
        state = state ?: throw Util.missingProperty("state", "state", reader),
        iconUrl = iconUrl ?: throw Util.missingProperty("iconUrl", "iconUrl", reader),
        number = number ?: throw Util.missingProperty("number", "number", reader),
        itemization = itemization ?: throw Util.missingProperty("itemization", "itemization",
            reader),
        payments = payments,
        credits = credits,
        invoice = invoice,
        type = type ?: throw Util.missingProperty("type", "type", reader),
        documentAvailable = documentAvailable ?: throw Util.missingProperty("documentAvailable",
            "documentAvailable", reader)
    )
  }

  /**
   * Writing a null BalanceDetails is refused; callers that need null support must wrap this
   * adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: BalanceDetails?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("amount")
    stringAdapter.toJson(writer, value_.amount)
    writer.name("state")
    stringAdapter.toJson(writer, value_.state)
    writer.name("iconUrl")
    stringAdapter.toJson(writer, value_.iconUrl)
    writer.name("number")
    stringAdapter.toJson(writer, value_.number)
    writer.name("itemization")
    listOfItemizationAdapter.toJson(writer, value_.itemization)
    writer.name("payments")
    // payments, credits and invoice may be null on the model, which is why they use the nullable
    // adapters.
    nullableListOfPaymentAdapter.toJson(writer, value_.payments)
    writer.name("credits")
    nullableListOfCreditAdapter.toJson(writer, value_.credits)
    writer.name("invoice")
    nullableCreditAdapter.toJson(writer, value_.invoice)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("documentAvailable")
    booleanAdapter.toJson(writer, value_.documentAvailable)
    writer.endObject()
  }
}
