/*
 * Converts TicketDataMeta to and from a JSON object with four keys. bookingId, ticketId and
 * bookingToken must be present and non-null, or reading throws; subscriptionId may be null or
 * absent. A mask records whether subscriptionId appeared, which decides between the direct
 * constructor and a synthetic one, found by reflection, that applies its default. Writing emits
 * all four keys in the options order.
 */
package com.meltarel.ticketing.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TicketDataMetaJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TicketDataMeta>() {
  private val options: JsonReader.Options = JsonReader.Options.of("bookingId", "ticketId",
      "bookingToken", "subscriptionId")

  /**
   * Shared by the three required fields, whose null results are rejected in fromJson;
   * subscriptionId uses a separate adapter whose null results are kept.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "bookingId")

  private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "subscriptionId")

  @Volatile
  private var constructorRef: Constructor<TicketDataMeta>? = null

  /**
   * Capacity 36 equals the result's length: 21 for the prefix, 14 for the type name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(36) {
    append("GeneratedJsonAdapter(").append("TicketDataMeta").append(')')
  }

  override fun fromJson(reader: JsonReader): TicketDataMeta {
    var bookingId: String? = null
    var ticketId: String? = null
    var bookingToken: String? = null
    var subscriptionId: String? = null
    // Only bit 3 is ever cleared, when subscriptionId is read; the other bits stay set, and the
    // check below compares against that exact pattern.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> bookingId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookingId",
            "bookingId", reader)
        1 -> ticketId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ticketId",
            "ticketId", reader)
        2 -> bookingToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "bookingToken", "bookingToken", reader)
        3 -> {
          // A JSON null is kept as null and still counts as present, so the default is not
          // applied.
          subscriptionId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, an object with only bookingId, ticketId and bookingToken leaves mask0 at -1, so
    // the reflective constructor runs with bit 3 set and subscriptionId takes its default of null.
    return if (mask0 == 0xfffffff7.toInt()) {
      TicketDataMeta(
          bookingId = bookingId ?: throw Util.missingProperty("bookingId", "bookingId", reader),
          ticketId = ticketId ?: throw Util.missingProperty("ticketId", "ticketId", reader),
          bookingToken = bookingToken ?: throw Util.missingProperty("bookingToken", "bookingToken",
              reader),
          subscriptionId = subscriptionId
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<TicketDataMeta> =
      this.constructorRef ?: TicketDataMeta::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Required values are checked before the call, so a missing one throws missingProperty
      // instead of reaching the constructor.
      localConstructor.newInstance(
          bookingId ?: throw Util.missingProperty("bookingId", "bookingId", reader),
          ticketId ?: throw Util.missingProperty("ticketId", "ticketId", reader),
          bookingToken ?: throw Util.missingProperty("bookingToken", "bookingToken", reader),
          subscriptionId,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: TicketDataMeta?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bookingId")
    stringAdapter.toJson(writer, value_.bookingId)
    writer.name("ticketId")
    stringAdapter.toJson(writer, value_.ticketId)
    writer.name("bookingToken")
    stringAdapter.toJson(writer, value_.bookingToken)
    writer.name("subscriptionId")
    nullableStringAdapter.toJson(writer, value_.subscriptionId)
    writer.endObject()
  }
}
