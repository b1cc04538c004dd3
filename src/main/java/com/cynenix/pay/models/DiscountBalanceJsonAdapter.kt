/*
 * Converts DiscountBalance to and from JSON objects with Moshi, handing each field to a per-type
 * adapter built once from the supplied Moshi instance. fromJson reads keys in any order into
 * locals and rejects explicit nulls for required fields as they arrive. It checks for missing
 * fields only after the object closes. A bit mask records whether name appeared and picks between
 * the primary constructor and Kotlin's synthetic defaults constructor, which is found by
 * reflection once and cached. toJson writes all nine keys in declaration order.
 */
package com.cynenix.pay.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor
import java.math.BigDecimal

import org.threeten.bp.ZonedDateTime

class DiscountBalanceJsonAdapter(moshi: Moshi) : JsonAdapter<DiscountBalance>() {
  /**
   * Key order here fixes the indices selectName returns in fromJson, so reordering or inserting
   * names means renumbering the when branches to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("amount",
      "amountLeft", "createdAt", "currency", "description", "id", "validFrom", "validUntil",
      "name")

  /**
   * One instance serves both amount and amountLeft; likewise the ZonedDateTime and String adapters
   * below are each shared by several fields.
   */
  private val bigDecimalAdapter: JsonAdapter<BigDecimal> = moshi.adapter(BigDecimal::class.java,
      emptySet(), "amount")

  private val zonedDateTimeAdapter: JsonAdapter<ZonedDateTime> =
      moshi.adapter(ZonedDateTime::class.java, emptySet(), "createdAt")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "currency")

  /**
   * Typed String? so a JSON null for name is stored as null instead of raising, unlike the null
   * checks after each stringAdapter read.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  @Volatile
  private var constructorRef: Constructor<DiscountBalance>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("DiscountBalance").append(')')
  }

  override fun fromJson(reader: JsonReader): DiscountBalance {
    reader.beginObject()
    var amount: BigDecimal? = null
    var amountLeft: BigDecimal? = null
    var createdAt: ZonedDateTime? = null
    var currency: String? = null
    var description: String? = null
    var id: String? = null
    var validFrom: ZonedDateTime? = null
    var validUntil: ZonedDateTime? = null
    var name: String? = null
    // Bit i set means constructor parameter i takes its default; starting at -1 marks every
    // parameter as defaulted, though only bit 8, for name, is ever cleared.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Keys not listed in options are skipped together with their value, so extra keys in the
          // input don't fail parsing.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          amount = bigDecimalAdapter.fromJson(reader)
          // An explicit JSON null for a non-null field fails at once; a key repeated in the object
          // simply overwrites the earlier value.
          if (amount == null) {
            throw Util.unexpectedNull("amount", "amount", reader)
          }
        }
        1 -> {
          amountLeft = bigDecimalAdapter.fromJson(reader)
          if (amountLeft == null) {
            throw Util.unexpectedNull("amountLeft", "amountLeft", reader)
          }
        }
        2 -> {
          createdAt = zonedDateTimeAdapter.fromJson(reader)
          if (createdAt == null) {
            throw Util.unexpectedNull("createdAt", "createdAt", reader)
          }
        }
        3 -> {
          currency = stringAdapter.fromJson(reader)
          if (currency == null) {
            throw Util.unexpectedNull("currency", "currency", reader)
          }
        }
        4 -> {
          description = stringAdapter.fromJson(reader)
          if (description == null) {
            throw Util.unexpectedNull("description", "description", reader)
          }
        }
        5 -> {
          id = stringAdapter.fromJson(reader)
          if (id == null) {
            throw Util.unexpectedNull("id", "id", reader)
          }
        }
        6 -> {
          validFrom = zonedDateTimeAdapter.fromJson(reader)
          if (validFrom == null) {
            throw Util.unexpectedNull("validFrom", "validFrom", reader)
          }
        }
        7 -> {
          validUntil = zonedDateTimeAdapter.fromJson(reader)
          if (validUntil == null) {
            throw Util.unexpectedNull("validUntil", "validUntil", reader)
          }
        }
        8 -> {
          // A null here is accepted and still counts as present, so an explicit null and a missing
          // key both end with name null, but through different constructors.
          name = nullableStringAdapter.fromJson(reader)
          // name is the ninth constructor parameter; clearing bit 0x100 marks it as present
          mask0 = mask0 and 0xfffffeff.toInt()
        }
      }
    }
    reader.endObject()
    // Example: if name was read, mask0 is -1 with bit 0x100 cleared, which equals 0xfffffeff, so
    // this branch runs; if name never appeared, mask0 stays -1 and the else branch is taken.
    if (mask0 == 0xfffffeff.toInt()) {
      // All parameters with defaults are present, use the primary constructor
      return DiscountBalance(
          amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
          amountLeft = amountLeft ?: throw Util.missingProperty("amountLeft", "amountLeft", reader),
          createdAt = createdAt ?: throw Util.missingProperty("createdAt", "createdAt", reader),
          currency = currency ?: throw Util.missingProperty("currency", "currency", reader),
          description = description ?: throw Util.missingProperty("description", "description",
              reader),
          id = id ?: throw Util.missingProperty("id", "id", reader),
          validFrom = validFrom ?: throw Util.missingProperty("validFrom", "validFrom", reader),
          validUntil = validUntil ?: throw Util.missingProperty("validUntil", "validUntil", reader),
          name = name
      )
    } else {
      // At least one parameter is not present, use the defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<DiscountBalance> = this.constructorRef ?:
          DiscountBalance::class.java.getDeclaredConstructor(BigDecimal::class.java,
          BigDecimal::class.java, ZonedDateTime::class.java, String::class.java,
          String::class.java, String::class.java, ZonedDateTime::class.java,
          ZonedDateTime::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Same missing-field checks as the primary path; name is passed as null, and the set bit 8
      // in mask0 tells the synthetic constructor to use the declared default instead, with the
      // trailing null filling the marker parameter.
      return localConstructor.newInstance(
          amount ?: throw Util.missingProperty("amount", "amount", reader),
          amountLeft ?: throw Util.missingProperty("amountLeft", "amountLeft", reader),
          createdAt ?: throw Util.missingProperty("createdAt", "createdAt", reader),
          currency ?: throw Util.missingProperty("currency", "currency", reader),
          description ?: throw Util.missingProperty("description", "description", reader),
          id ?: throw Util.missingProperty("id", "id", reader),
          validFrom ?: throw Util.missingProperty("validFrom", "validFrom", reader),
          validUntil ?: throw Util.missingProperty("validUntil", "validUntil", reader),
          name,
          mask0, // Bit mask of parameters to take their default
          null // DefaultConstructorMarker
      )
    }
  }

  /**
   * Rejects a null value rather than writing JSON null; callers needing that must use the nullSafe
   * wrapper the message names.
   */
  override fun toJson(writer: JsonWriter, value_: DiscountBalance?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("amount")
    bigDecimalAdapter.toJson(writer, value_.amount)
    writer.name("amountLeft")
    bigDecimalAdapter.toJson(writer, value_.amountLeft)
    writer.name("createdAt")
    zonedDateTimeAdapter.toJson(writer, value_.createdAt)
    writer.name("currency")
    stringAdapter.toJson(writer, value_.currency)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("validFrom")
    zonedDateTimeAdapter.toJson(writer, value_.validFrom)
    writer.name("validUntil")
    zonedDateTimeAdapter.toJson(writer, value_.validUntil)
    // The name key is always written; whether a null value then appears in the output depends on
    // the writer's serializeNulls setting.
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }
}
