/*
 * Converts PaymentProfileUpdateRequest to and from a JSON object with the keys addressId and
 * discountable, each handled by a nullable adapter from the given Moshi. Reading records in mask0
 * whether addressId was present, then uses either the direct constructor or a defaults constructor
 * found by reflection and cached. Writing emits both keys in a fixed order.
 */
package com.cynenix.pay

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PaymentProfileUpdateRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<PaymentProfileUpdateRequest>() {
  /**
   * The index order here is what the when branches in fromJson match on: 0 is addressId and 1 is
   * discountable.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("addressId", "discountable")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "addressId")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "discountable")

  /**
   * Filled on the first reflective build and reused afterwards, so getDeclaredConstructor runs
   * only while this is still null.
   */
  @Volatile
  private var constructorRef: Constructor<PaymentProfileUpdateRequest>? = null

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("PaymentProfileUpdateRequest").append(')') }

  override fun fromJson(reader: JsonReader): PaymentProfileUpdateRequest {
    var addressId: String? = null
    var discountable: Boolean? = null
    // All bits start set, and clearing bit 0 marks addressId as present; discountable has no bit,
    // so whether it appears never changes which constructor is used.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // addressId was nullable, this didn't check for null
          addressId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 ->
          // discountable was nullable, this didn't check for null
          discountable = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"addressId":null} leaves mask0 at 0xfffffffe and takes this branch with a null
    // addressId, while {"discountable":true} keeps mask0 at -1, so the set bit 0 makes the
    // defaults constructor use addressId's default value.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return PaymentProfileUpdateRequest(
          addressId = addressId,
          discountable = discountable
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<PaymentProfileUpdateRequest> =
          this.constructorRef ?: PaymentProfileUpdateRequest::class.java.getDeclaredConstructor(
          String::class.java, Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      return localConstructor.newInstance(
          addressId,
          discountable,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: PaymentProfileUpdateRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("addressId")
    nullableStringAdapter.toJson(writer, value_.addressId)
    writer.name("discountable")
    nullableBooleanAdapter.toJson(writer, value_.discountable)
    writer.endObject()
  }
}
