/*
 * Converts PaymentMethodApiResponse to and from JSON. fromJson records in a bit mask whether "id"
 * appeared, since id has a default value. If id is present, the plain constructor is called. If id
 * is absent, the constructor that takes a mask is found once by reflection and then cached.
 */
package com.cynenix.pay

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PaymentMethodApiResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PaymentMethodApiResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "type")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  @Volatile
  private var constructorRef: Constructor<PaymentMethodApiResponse>? = null

  /**
   * Sized to the result: 21 + 24 + 1 = 46 characters.
   */
  override fun toString(): String = buildString(46) {
    append("GeneratedJsonAdapter(").append("PaymentMethodApiResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): PaymentMethodApiResponse {
    var id: String? = null
    var type: String? = null
    // All bits start set. Bit 0 stands for id, the only parameter with a default, and a set bit
    // asks for that default.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = nullableStringAdapter.fromJson(reader)
          // The bit is cleared whenever "id" appears, even as null, so an explicit null is kept
          // rather than replaced by the default.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          type = stringAdapter.fromJson(reader)
          if (type == null) {
            throw Util.unexpectedNull("type", "type", reader)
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
    // For example, {"id":null,"type":"card"} clears bit 0, giving 0xfffffffe, and takes this
    // branch. {"type":"card"} leaves the mask at -1 and goes to the reflective branch.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return PaymentMethodApiResponse(
          id = id,
          type = type ?: throw Util.missingProperty("type", "type", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<PaymentMethodApiResponse> =
          this.constructorRef ?: PaymentMethodApiResponse::class.java.getDeclaredConstructor(
              String::class.java, String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The arguments are the declared parameters, then the mask, then null for the marker
      // argument; the set bit 0 makes Kotlin put in id's default. Type is checked before the call,
      // so a missing type throws missingProperty here too.
      return localConstructor.newInstance(
          id,
          type ?: throw Util.missingProperty("type", "type", reader),
          mask0,
          null
      )
    }
  }

  /**
   * Always writes both keys, passing a null id to the nullable adapter.
   */
  override fun toJson(writer: JsonWriter, value_: PaymentMethodApiResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.endObject()
  }
}
