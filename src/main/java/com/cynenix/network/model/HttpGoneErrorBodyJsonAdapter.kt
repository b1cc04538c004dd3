/*
 * Converts between JSON objects and HttpGoneErrorBody with Moshi. fromJson reads keys in any order
 * into local nullable holders, skips unknown keys, and builds the value only after the closing
 * brace. A null value for code, title or message fails at once, and a missing one fails at the
 * end. link may be absent or null. toJson writes all four keys in a fixed order, so link is always
 * written.
 */
package com.cynenix.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class HttpGoneErrorBodyJsonAdapter(moshi: Moshi) : JsonAdapter<HttpGoneErrorBody>() {
  /**
   * selectName returns the index of the key in this list, so the branch numbers 0 to 3 below
   * depend on this exact order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "title", "message", "link")

  /**
   * This is requested with the same type and empty annotations as stringAdapter; only the way
   * fromJson handles a null result differs between them.
   */
  private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "link")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "code")

  /**
   * The capacity is the exact length: 21 characters for the prefix, plus 17 for the type name,
   * plus 1 for the closing parenthesis, gives 39.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("HttpGoneErrorBody").append(')') }

  override fun fromJson(reader: JsonReader): HttpGoneErrorBody {
    var code: String? = null
    var title: String? = null
    var message: String? = null
    var link: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key is read again and overwrites the earlier value, so the last occurrence
      // wins.
      when (reader.selectName(options)) {
        0 -> {
          code = stringAdapter.fromJson(reader) ?: throw unexpectedNull("code", "code", reader)
        }
        1 -> {
          title = stringAdapter.fromJson(reader) ?: throw unexpectedNull("title", "title", reader)
        }
        2 -> {
          message = stringAdapter.fromJson(reader) ?: throw unexpectedNull("message", "message",
              reader)
        }
        3 -> {
          link = nullableStringAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The missing-property checks run after endObject. For example, {"title":"t","message":"m"} is
    // read fully and then fails on code.
    return HttpGoneErrorBody(
        code = code ?: throw missingProperty("code", "code", reader),
        title = title ?: throw missingProperty("title", "title", reader),
        message = message ?: throw missingProperty("message", "message", reader),
        link = link
    )
  }

  override fun toJson(writer: JsonWriter, value_: HttpGoneErrorBody?) {
    if (value_ == null) {
      // Nulls are rejected here rather than written, so a nullable call site needs the nullSafe
      // wrapper.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    stringAdapter.toJson(writer, value_.code)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.name("link")
    nullableStringAdapter.toJson(writer, value_.link)
    writer.endObject()
  }
}
