/*
 * Reads and writes PaymentOption as a JSON object with the keys paymentProfileId, paymentToken and
 * callbackUrl. fromJson collects the three values and records in a bit mask which of the two
 * defaulted fields were present. It then builds the object through the plain constructor when both
 * of those keys appeared, and otherwise through Kotlin's defaults constructor, which it finds by
 * reflection once and caches in constructorRef. callbackUrl is mandatory, so a JSON null or an
 * absent key makes Moshi's Util helpers throw. toJson writes all three keys in a fixed order.
 */
package com.meltarel.ticketing.model

import com.squareup.moshi.JsonAdapter
import java.lang.reflect.Constructor

@Suppress("RedundantVisibilityModifier")
public class PaymentOptionJsonAdapter(moshi: com.squareup.moshi.Moshi) :
    com.squareup.moshi.JsonAdapter<PaymentOption>() {
    public override fun toString(): String =
        "GeneratedJsonAdapter(${"PaymentOption"})"

    private val options: com.squareup.moshi.JsonReader.Options =
        com.squareup.moshi.JsonReader.Options.of("paymentProfileId", "paymentToken", "callbackUrl")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, kotlin.collections.emptySet<Annotation>(),
            "paymentProfileId")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, kotlin.collections.emptySet<Annotation>(),
            "callbackUrl")

    public override fun fromJson(reader: com.squareup.moshi.JsonReader): PaymentOption {
        var _reader: com.squareup.moshi.JsonReader = reader

        var paymentProfileId: String? = null
        var paymentToken: String? = null
        var callbackUrl: String? = null
        // The mask starts with all bits set, where bit 0 stands for paymentProfileId and bit 1 for
        // paymentToken, and a set bit means the key was absent so the Kotlin default must apply.
        var mask0: Int = -1

        reader.beginObject()
        while (_reader.hasNext()) {
            when (_reader.selectName(options)) {
                0 -> {
                    paymentProfileId = nullableStringAdapter.fromJson(_reader)
                    // The bit is cleared even when the JSON value is null, because the key was
                    // present and its explicit null takes the place of the default.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    paymentToken = nullableStringAdapter.fromJson(_reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                // A JSON null here throws at once, while a missing key is only caught after the
                // loop.
                2 -> callbackUrl = stringAdapter.fromJson(_reader) ?:
                        throw com.squareup.moshi.internal.Util.unexpectedNull("callbackUrl",
                    "callbackUrl", _reader)
                -1 -> {
                    // Unknown name, skip it.
                    _reader.skipName()
                    _reader.skipValue()
                }
            }
        }
        _reader.endObject()
        // The value 0xfffffffc means both optional bits were cleared. For example, a body with
        // only paymentToken and callbackUrl leaves mask0 at 0xfffffffd, so the else branch runs
        // and paymentProfileId takes its default.
        return if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            PaymentOption(
                paymentProfileId = paymentProfileId,
                paymentToken = paymentToken,
                callbackUrl = callbackUrl ?:
                    throw com.squareup.moshi.internal.Util.missingProperty("callbackUrl",
                    "callbackUrl", _reader)
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<PaymentOption> = this.constructorRef ?:
                PaymentOption::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                String::class.java, Int::class.javaPrimitiveType, com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // The arguments follow the lookup above: the three strings, then mask0 telling which
            // parameters take defaults, then null for the marker parameter.
            localConstructor.newInstance(
                paymentProfileId,
                paymentToken,
                callbackUrl ?:
                    throw com.squareup.moshi.internal.Util.missingProperty("callbackUrl",
                    "callbackUrl", _reader),
                mask0,
                null
            )
        }
    }

    /**
     * Null optional fields are still named, and the writer's serializeNulls setting decides
     * whether they appear in the output.
     */
    public override fun toJson(writer: com.squareup.moshi.JsonWriter, value: PaymentOption?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("paymentProfileId")
        nullableStringAdapter.toJson(writer, value.paymentProfileId)
        writer.name("paymentToken")
        nullableStringAdapter.toJson(writer, value.paymentToken)
        writer.name("callbackUrl")
        stringAdapter.toJson(writer, value.callbackUrl)
        writer.endObject()
    }

    @Volatile
    private var constructorRef: Constructor<PaymentOption>? = null
}
