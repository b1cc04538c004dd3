/*
 * Moshi adapter that turns a JSON object into an APIError and back. fromJson reads names in any
 * order and keeps a bit mask of which defaulted properties appeared. If all of them appeared it
 * calls the constructor directly; otherwise it calls the Kotlin defaults constructor through
 * reflection, so missing properties take their declared defaults. message has no default and must
 * be present and non-null. toJson writes the six properties in a fixed order through the same
 * delegate adapters.
 */
package com.cynenix.network.errors

import com.cynenix.network.model.RestrictedFallback
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class APIErrorJsonAdapter(
  moshi: Moshi
) : JsonAdapter<APIError>() {
  /**
   * The index of each name here is the value selectName returns, and the when branches in fromJson
   * depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code",
      "message", "displayMessage", "context", "errors", "fallback")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "code")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "message")

  private val nullableDisplayMessageAdapter: JsonAdapter<DisplayMessage?> =
      moshi.adapter(DisplayMessage::class.java, emptySet(), "displayMessage")

  private val nullableListOfErrorAdapter: JsonAdapter<List<Error>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Error::class.java),
      emptySet(), "errors")

  private val nullableRestrictedFallbackAdapter: JsonAdapter<RestrictedFallback?> = moshi.adapter(RestrictedFallback::class.java, emptySet(), "fallback")

  @Volatile
  private var constructorRef: Constructor<APIError>? = null

  override fun fromJson(reader: JsonReader): APIError {
    var code: String? = null
    var message: String? = null
    var displayMessage: DisplayMessage? = null
    var context: String? = null
    var errors: List<Error>? = null
    var fallback: RestrictedFallback? = null
    // All bits start set, and bit n is cleared when the property at parameter position n is read.
    // A set bit tells the defaults constructor to use that parameter's default.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          code = nullableStringAdapter.fromJson(reader)
          mask = mask and 1.inv()
        }
        // message clears no bit because it has no default; it is checked for presence after the
        // loop instead.
        1 -> {
          message = stringAdapter.fromJson(reader)
          if (message == null) {
            throw Util.unexpectedNull("message", "message", reader)
          }
        }
        2 -> {
          displayMessage = nullableDisplayMessageAdapter.fromJson(reader)
          mask = mask and 4.inv()
        }
        3 -> {
          context = nullableStringAdapter.fromJson(reader)
          mask = mask and 8.inv()
        }
        4 -> {
          errors = nullableListOfErrorAdapter.fromJson(reader)
          mask = mask and 16.inv()
        }
        5 -> {
          fallback = nullableRestrictedFallbackAdapter.fromJson(reader)
          mask = mask and 32.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffc2 has bits 0, 2, 3, 4 and 5 cleared and bit 1 (message) left set, so it matches
    // only when code, displayMessage, context, errors and fallback all appeared. If context is
    // missing, bit 3 stays set, mask is 0xffffffca, and the reflective branch runs.
    if (mask == 0xffffffc2.toInt() ) {
      return APIError(
          code = code,
          message = message ?: throw Util.missingProperty("message", "message", reader),
          displayMessage = displayMessage,
          context = context,
          errors = errors,
          fallback = fallback
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor, which cleanly handles default values.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<APIError> = this.constructorRef ?: APIError::class.java.getDeclaredConstructor(
          String::class.java, String::class.java, DisplayMessage::class.java, String::class.java, List::class.java, RestrictedFallback::class.java,
          Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        // The looked-up constructor is cached. Concurrent first calls may each look it up, and the
        // volatile write makes the stored one visible to other threads.
        this.constructorRef = it }
      // The trailing mask and null fill the Int and marker parameters that the defaults
      // constructor adds.
      return localConstructor.newInstance(
          code,
  message ?: throw Util.missingProperty("message", "message", reader),
          displayMessage,
          context,
          errors,
          fallback,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: APIError?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    nullableStringAdapter.toJson(writer, value.code)
    writer.name("message")
    stringAdapter.toJson(writer, value.message)
    writer.name("displayMessage")
    nullableDisplayMessageAdapter.toJson(writer, value.displayMessage)
    writer.name("context")
    nullableStringAdapter.toJson(writer, value.context)
    writer.name("errors")
    nullableListOfErrorAdapter.toJson(writer, value.errors)
    writer.name("fallback")
    nullableRestrictedFallbackAdapter.toJson(writer, value.fallback)
    writer.endObject()
  }

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("APIError").append(')') }
}
