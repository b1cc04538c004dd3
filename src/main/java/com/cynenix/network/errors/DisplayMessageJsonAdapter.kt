/*
 * Moshi adapter that converts JSON objects to DisplayMessage and back. Unknown names are skipped,
 * and body is required and non-null. If title is absent, it takes its default through the
 * reflective defaults constructor.
 */
package com.cynenix.network.errors

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DisplayMessageJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DisplayMessage>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title",
      "body")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "body")

  @Volatile
  private var constructorRef: Constructor<DisplayMessage>? = null

  override fun fromJson(reader: JsonReader): DisplayMessage {
    var title: String? = null
    var body: String? = null
    // Only bit 0 (title) is ever cleared; body is checked after the loop.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask = mask and 1.inv()
        }
        1 -> {
          // An explicit JSON null for body is rejected here, while a missing body is reported
          // after the loop.
          body = stringAdapter.fromJson(reader)
          if (body == null) {
            throw Util.unexpectedNull("body", "body", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe means title appeared, so the plain constructor is enough. Without title the mask
    // stays -1, and the defaults constructor gives title its default, null.
    if (mask == 0xfffffffe.toInt()) {
      return DisplayMessage(
          title = title,
          body = body ?: throw Util.missingProperty("body", "body", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor, which cleanly handles default values.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<DisplayMessage> = this.constructorRef ?: DisplayMessage::class.java.getDeclaredConstructor(
          String::class.java, String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        // Caches the reflective lookup so later decodes without title reuse it.
        this.constructorRef = it }
      // The mask and null fill the Int and marker parameters of the defaults constructor.
      return localConstructor.newInstance(
          title,
  body ?: throw Util.missingProperty("body", "body", reader),
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: DisplayMessage?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)
    writer.name("body")
    stringAdapter.toJson(writer, value.body)
    writer.endObject()
  }

  override fun toString(): String = buildString(36) {
	  append("GeneratedJsonAdapter(").append("DisplayMessage"
	  ).append(')') }
}
