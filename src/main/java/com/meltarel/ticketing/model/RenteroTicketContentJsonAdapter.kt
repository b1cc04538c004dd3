/*
 * Reads and writes RenteroTicketContent as a JSON object with one optional key, ignore. While
 * reading, a bit mask records whether the key appeared. If it did, the primary constructor is
 * called directly. Otherwise a defaults-applying constructor is looked up by reflection once,
 * cached in a volatile field, and reused. Unknown keys are skipped, and a JSON null for ignore
 * throws.
 */
package com.meltarel.ticketing.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

public class RenteroTicketContentJsonAdapter(moshi: Moshi) :
    JsonAdapter<RenteroTicketContent>() {
  private val options: JsonReader.Options = JsonReader.Options.of("ignore")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "ignore")

  /**
   * Volatile so that a constructor found on one thread is visible to others. A race merely repeats
   * the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<RenteroTicketContent>? = null

  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("RenteroTicketContent").append(')') }

  public override fun fromJson(reader: JsonReader): RenteroTicketContent {
    var ignore: String? = null
    // Bit 0 is cleared once "ignore" has been read; a set bit lets the defaults constructor fill it in
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      val index = reader.selectName(options)
      if (index != -1) {
        when (index) {
          0 -> {
            ignore = stringAdapter.fromJson(reader)
            if (ignore == null) {
              throw unexpectedNull("ignore", "ignore", reader)
            }
            mask0 = mask0 and 1.inv()
          }
        }
      } else {
        reader.skipName()
        reader.skipValue()
      }
    }
    reader.endObject()
    // -2 means only bit 0 was cleared, that is, ignore was read. For example, {"ignore":"x"} takes
    // this path, while {} leaves the mask at -1.
    if (mask0 == -2) {
      return RenteroTicketContent(
          ignore = ignore as String
      )
    }
    val localConstructor: Constructor<RenteroTicketContent> = this.constructorRef
        ?: RenteroTicketContent::class.java.getDeclaredConstructor(String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it }
    // Here ignore is null and bit 0 is set, so the Kotlin defaults constructor substitutes the
    // empty-string default. The trailing null fills the marker parameter.
    return localConstructor.newInstance(ignore, mask0, null)
  }

  public override fun toJson(writer: JsonWriter, value_: RenteroTicketContent?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ignore")
    stringAdapter.toJson(writer, value_.ignore)
    writer.endObject()
  }
}
