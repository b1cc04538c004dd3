/*
 * Reads and writes PaymentProfileCreateRequest, whose two constructor parameters both have
 * defaults. fromJson records in a bit mask which keys appeared. When both keys were present it
 * calls the constructor directly; otherwise it calls the Kotlin defaults constructor through
 * reflection, so the class applies its own defaults for the absent keys. The reflected constructor
 * is looked up once and cached.
 */
package com.cynenix.pay

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PaymentProfileCreateRequestJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentProfileCreateRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("paymentMethodId", "paymentMethod")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter<String?>(String::class.java, emptySet(), "paymentMethodId")

    /**
     * Requested for Any, so paymentMethod holds whatever Moshi's generic object adapter produces
     * for the JSON value.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter<Any?>(Any::class.java,
            emptySet(), "paymentMethod")

    override fun toString(): String {
        val s: String = ("GeneratedJsonAdapter("
            + "PaymentProfileCreateRequest)")


        return s
    }

    /**
     * Volatile, so a constructor cached by one thread is visible to other threads; concurrent
     * first reads may each look it up before one is stored.
     */
    @Volatile
    private  var constructorRef: Constructor<PaymentProfileCreateRequest>? = null

    override fun fromJson(reader: JsonReader): PaymentProfileCreateRequest {
        var paymentMethodId: String? = null
        var paymentMethod: Any? = null
        // Starts with every bit set. Bit 0 is cleared when paymentMethodId is seen and bit 1 when
        // paymentMethod is seen, even if the value is JSON null.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    paymentMethodId = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }

                1 -> {
                    paymentMethod = this.nullableAnyAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFFC is -1 with bits 0 and 1 cleared, meaning both keys appeared. With only
        // paymentMethodId present the mask is 0xFFFFFFFE, bit 1 stays set, and the defaults
        // constructor supplies paymentMethod.
        if (mask0 == 0xFFFFFFFC.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return PaymentProfileCreateRequest(
                    paymentMethodId = paymentMethodId,
                    paymentMethod = paymentMethod
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val constructor: Constructor<PaymentProfileCreateRequest> =
                    this.constructorRef
                            ?: PaymentProfileCreateRequest::class.java.getDeclaredConstructor(String::class.java,
                                    Any::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                            )
                                    .also { this.constructorRef = it }
            // The arguments follow the synthetic signature: the two values, then the mask telling
            // which parameters take defaults, then a null marker.
            return constructor.newInstance(paymentMethodId, paymentMethod, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: PaymentProfileCreateRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("paymentMethodId")
        this.nullableStringAdapter.toJson(writer, value_.paymentMethodId)
        writer.name("paymentMethod")
        this.nullableAnyAdapter.toJson(writer, value_.paymentMethod)
        writer.endObject()
    }
}
