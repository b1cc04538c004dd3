/*
 * Converts TransitAuthority to and from a JSON object with seven keys, using Moshi's streaming
 * reader and writer. fromJson matches each key against a fixed option table and hands its value to
 * a string, nullable-string or boolean adapter. A bitmask records whether the defaulted
 * ticketingEnabled key appeared, and this decides between the plain constructor and a defaults
 * constructor found by reflection and cached.
 */
package com.meltarel.publictransport.model.transitauthority

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TransitAuthorityJsonAdapter(moshi: Moshi) : JsonAdapter<TransitAuthority>() {
  @Volatile
  private var constructorRef: Constructor<TransitAuthority>? = null

  /**
   * Each name's position here is the index selectName returns, so this order must match the cases
   * in fromJson.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("id", "logoUrl", "name", "tnc", "regionText", "creditor",
          "ticketingEnabled")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "creditor")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "ticketingEnabled")

  override fun toString(): String = "GeneratedJsonAdapter(TransitAuthority)"

  override fun fromJson(reader: JsonReader): TransitAuthority {
    reader.beginObject()
    // Starts with all bits set; clearing bit 6 records that ticketingEnabled was read, and a bit
    // left set tells the defaults constructor to use its default.
    var i = -1
    var id: String? = null
    var logoUrl: String? = null
    var name: String? = null
    var tnc: String? = null
    var regionText: String? = null
    var creditor: String? = null
    var ticketingEnabled: Boolean = false
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are dropped together with their values, whatever their shape.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null for a required string fails at once; a repeated key overwrites the
        // earlier value.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
            reader)
        1 -> logoUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("logoUrl",
            "logoUrl", reader)
        2 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        3 -> tnc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tnc", "tnc",
            reader)
        4 -> regionText = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("regionText", "regionText", reader)
        // creditor is the only key whose null is accepted and kept.
        5 -> creditor = nullableStringAdapter.fromJson(reader)
        6 -> {
          ticketingEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "ticketingEnabled", "ticketingEnabled", reader)
          // marks the defaulted ticketingEnabled parameter as present
          i = i and 0xffffffbf.toInt()
        }
      }
    }
    // Missing required keys are reported only after the whole object is consumed.
    reader.endObject()
    // Example: with ticketingEnabled present, -1 with bit 6 cleared equals 0xffffffbf, so the
    // plain constructor gets every value; otherwise i stays -1 and the reflective path runs.
    if (i == 0xffffffbf.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return TransitAuthority(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          logoUrl = logoUrl ?: throw Util.missingProperty("logoUrl", "logoUrl", reader),
          name = name ?: throw Util.missingProperty("name", "name", reader),
          tnc = tnc ?: throw Util.missingProperty("tnc", "tnc", reader),
          regionText = regionText ?: throw Util.missingProperty("regionText", "regionText", reader),
          creditor = creditor,
          ticketingEnabled = ticketingEnabled
      )
    } else {
      // Seven properties plus the Int mask and the marker, the shape Kotlin uses for constructors
      // with default arguments.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?: TransitAuthority::class.java.getDeclaredConstructor(
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          Boolean::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER
      ).also { this.constructorRef = it }
      // The false held in ticketingEnabled is ignored here because its mask bit is still set; the
      // trailing null fills the marker slot.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          logoUrl ?: throw Util.missingProperty("logoUrl", "logoUrl", reader),
          name ?: throw Util.missingProperty("name", "name", reader),
          tnc ?: throw Util.missingProperty("tnc", "tnc", reader),
          regionText ?: throw Util.missingProperty("regionText", "regionText", reader),
          creditor,
          ticketingEnabled,
          i,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: TransitAuthority?) {
    // Callers wanting null output must wrap this adapter with nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys go out in option-table order, using the same adapters as reading.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("logoUrl")
    stringAdapter.toJson(writer, value_.logoUrl)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("tnc")
    stringAdapter.toJson(writer, value_.tnc)
    writer.name("regionText")
    stringAdapter.toJson(writer, value_.regionText)
    writer.name("creditor")
    nullableStringAdapter.toJson(writer, value_.creditor)
    writer.name("ticketingEnabled")
    booleanAdapter.toJson(writer, value_.ticketingEnabled)
    writer.endObject()
  }
}
