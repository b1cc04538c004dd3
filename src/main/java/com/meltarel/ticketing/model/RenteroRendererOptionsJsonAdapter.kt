/*
 * Converts RenteroRendererOptions to and from a JSON object whose keys tmsCustomerCode,
 * tmsPurchaseId and tmsHost map to customerCode, ticketId and host. Reading walks the object once.
 * It matches each key against a prebuilt option table, hands every value to one shared String
 * adapter and skips unknown keys. All three properties are required and non-null, so a null value
 * or an absent key throws. Writing emits the same three keys in a fixed order.
 */
package com.meltarel.ticketing.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

public class RenteroRendererOptionsJsonAdapter(moshi: Moshi) :
    JsonAdapter<RenteroRendererOptions>() {
  /**
   * The position of each name here is the index that fromJson switches on: 0 is tmsCustomerCode, 1
   * is tmsPurchaseId and 2 is tmsHost. Reordering this list breaks that mapping.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("tmsCustomerCode", "tmsPurchaseId",
      "tmsHost")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "customerCode")

  public override fun toString(): String =
      buildString(44) {
      append("GeneratedJsonAdapter(").append("RenteroRendererOptions").append(')') }

  public override fun fromJson(reader: JsonReader): RenteroRendererOptions {
    var customerCode: String? = null
    var ticketId: String? = null
    var host: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Gives the key's position in options, or -1 for a key not listed. A repeated key simply
      // overwrites the earlier value, so the last one wins.
      val index = reader.selectName(options)
      if (index != -1) {
        when (index) {
          0 -> {
            customerCode = stringAdapter.fromJson(reader)
            // An explicit null is rejected at its key. So {"tmsCustomerCode": null} reports an
            // unexpected null, not a missing property.
            if (customerCode == null) {
              throw unexpectedNull("customerCode", "tmsCustomerCode", reader)
            }
          }
          1 -> {
            ticketId = stringAdapter.fromJson(reader)
            if (ticketId == null) {
              throw unexpectedNull("ticketId", "tmsPurchaseId", reader)
            }
          }
          2 -> {
            host = stringAdapter.fromJson(reader)
            if (host == null) {
              throw unexpectedNull("host", "tmsHost", reader)
            }
          }
        }
      } else {
        // Both name and value are skipped so the reader lands on the next key. An extra "foo":
        // {...} is ignored whole.
        reader.skipName()
        reader.skipValue()
      }
    }
    reader.endObject()
    // Checked only after the object is fully consumed. The first absent property, in the order
    // customerCode, ticketId, host, is the one reported.
    return RenteroRendererOptions(
        customerCode = customerCode ?: throw missingProperty("customerCode", "tmsCustomerCode",
            reader),
        ticketId = ticketId ?: throw missingProperty("ticketId", "tmsPurchaseId", reader),
        host = host ?: throw missingProperty("host", "tmsHost", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: RenteroRendererOptions?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("tmsCustomerCode")
    stringAdapter.toJson(writer, value_.customerCode)
    writer.name("tmsPurchaseId")
    stringAdapter.toJson(writer, value_.ticketId)
    writer.name("tmsHost")
    stringAdapter.toJson(writer, value_.host)
    writer.endObject()
  }
}
