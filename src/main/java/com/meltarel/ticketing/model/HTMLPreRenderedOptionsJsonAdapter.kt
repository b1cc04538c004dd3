/*
 * Converts HTMLPreRenderedOptions to and from JSON for Moshi while keeping the Kotlin default of
 * deviceMotionEnabled. fromJson records in a bitmask whether the key was read, then calls either
 * the plain constructor or, through reflection, the default-argument constructor. toJson always
 * writes the key.
 */
package com.meltarel.ticketing.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HTMLPreRenderedOptionsJsonAdapter(moshi: Moshi) : JsonAdapter<HTMLPreRenderedOptions>() {
  private val options: JsonReader.Options = JsonReader.Options.of("deviceMotion")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "deviceMotionEnabled")

  @Volatile
  private var constructorRef: Constructor<HTMLPreRenderedOptions>? = null

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("HTMLPreRenderedOptions").append(')') }

  override fun fromJson(reader: JsonReader): HTMLPreRenderedOptions {
    var deviceMotionEnabled: Boolean? = false
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for deviceMotion throws instead of producing a null flag.
          deviceMotionEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceMotionEnabled",
              "deviceMotion", reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the key was present, mask0 is -1 with bit 0 cleared, which equals 0xfffffffe, so the
    // plain constructor receives the value that was read. If the key was absent, mask0 stays -1,
    // and the default-argument constructor, given that mask, uses the declared true.
    return if (mask0 == 0xfffffffe.toInt()) {
      HTMLPreRenderedOptions(
          deviceMotionEnabled = deviceMotionEnabled as Boolean
      )
    } else {
      val localConstructor: Constructor<HTMLPreRenderedOptions> = this.constructorRef ?:
          HTMLPreRenderedOptions::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      localConstructor.newInstance(
          deviceMotionEnabled,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: HTMLPreRenderedOptions?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("deviceMotion")
    booleanAdapter.toJson(writer, value_.deviceMotionEnabled)
    writer.endObject()
  }
}
