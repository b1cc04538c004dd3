/*
 * Reads and writes a TicketBookingErrorResponse as a JSON object with six names, handing each
 * value to an adapter built once from the Moshi instance. fromJson gathers the values into locals
 * and uses a bit mask to record which of the four optional names appeared. It then either calls
 * the constructor directly or uses reflection to call the synthetic defaults constructor, so that
 * absent fields take the class's defaults. toJson writes every field in a fixed order. The only
 * mutable state is the cached reflective constructor.
 */
package com.meltarel.ticketing.model

import com.cynenix.network.errors.DisplayMessage
import com.cynenix.network.errors.Error
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JsonAdapter for JSON that represents instances of the [TicketBookingErrorResponse] class.
 */
class TicketBookingErrorResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<TicketBookingErrorResponse>() {

    /**
     * The set of fields in JSON that must be matched while reading and that will be written to
     * JSON.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code",
            "message",
            "displayMessage",
            "errors",
            "bookingId",
            "callbackUrl")

    /**
     * This adapter serves both code and message; the nullable bookingId and callbackUrl use
     * nullableStringAdapter instead.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter<String>(String::class.java, emptySet(), "code")

    private val nullableDisplayMessageAdapter: JsonAdapter<DisplayMessage?> =
            moshi.adapter<DisplayMessage?>(DisplayMessage::class.java, emptySet(), "displayMessage")
    private val nullableListOfErrorAdapter: JsonAdapter<List<Error>?> =
            moshi.adapter<List<Error>?>(com.squareup.moshi.Types.newParameterizedType(List::class.java, Error::class.java), emptySet(), "errors")
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter<String?>(String::class.java, emptySet(), "bookingId")

    /**
     * fromJson fills this cache lazily; volatile makes a stored value visible to other threads,
     * and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<TicketBookingErrorResponse>? = null

    override fun fromJson(reader: JsonReader): TicketBookingErrorResponse {
        var code: String? = null
        var message: String? = null
        var displayMessage: DisplayMessage? = null
        var errors: List<Error>? = null
        var bookingId: String? = null
        var callbackUrl: String? = null

        // Starts with every bit set; bits 2 to 5 stand for displayMessage, errors, bookingId and
        // callbackUrl, and a bit is cleared when its name is read, even when the value is an
        // explicit null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // An explicit JSON null for code or message throws unexpectedNull here, while an
                // absent name is caught later by missingProperty.
                0 -> code = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("code", "code", reader)
                1 -> message = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("message", "message", reader)
                2 -> {
                    displayMessage = nullableDisplayMessageAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv().toInt()
                }
                3 -> {
                    errors = nullableListOfErrorAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv().toInt()
                }
                4 -> {
                    bookingId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv().toInt()
                }
                5 -> {
                    callbackUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000020.inv().toInt()
                }
                -1 -> {
                    // A name not in options is skipped together with its whole value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -0x3d is -1 with the bits 0x3c cleared, so this branch runs only when all four optional
        // names were present.
        return if (mask0 == -0x3d) {
            // All parameters with defaults are set, invoke the constructor we can statically rely on.
            TicketBookingErrorResponse(
                    code ?: throw Util.missingProperty("code", "code", reader),
                    message ?: throw Util.missingProperty("message", "message", reader),
                    displayMessage,
                    errors,
                    bookingId,
                    callbackUrl
            )
        } else {
            // When some optional name is absent, the mask keeps its bit; if only bookingId is
            // absent, mask0 is ~0x2c = -45, bit 4 stays set, and the defaults constructor uses its
            // default for that argument.
            var localConstructorRef = this.constructorRef
            if (localConstructorRef == null) {
                // Look up the synthetic defaults constructor (cached for later use).
                localConstructorRef = TicketBookingErrorResponse::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        DisplayMessage::class.java,
                        List::class.java,
                        String::class.java,
                        String::class.java,
                        Integer.TYPE,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = localConstructorRef
            }

            // Holds the six constructor arguments, followed by the mask and the marker slot that
            // the synthetic constructor's signature expects.
            val arguments = arrayOfNulls<Any>(8)
            arguments[0] = code ?: throw Util.missingProperty("code", "code", reader)
            arguments[1] = message ?: throw Util.missingProperty("message", "message", reader)
            arguments[2] = displayMessage
            arguments[3] = errors
            arguments[4] = bookingId
            arguments[5] = callbackUrl
            arguments[6] = mask0
            // The marker parameter is passed as null.
            arguments[7] = null

            val constructor = localConstructorRef!!

            constructor.newInstance(*arguments)
        }
    }

    /**
     * Writes all six names in options order; null optional values go to the nullable adapters, and
     * the writer's null setting decides whether they appear.
     */
    override fun toJson(writer: JsonWriter, value: TicketBookingErrorResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value.code)
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.name("displayMessage")
        nullableDisplayMessageAdapter.toJson(writer, value.displayMessage)
        writer.name("errors")
        nullableListOfErrorAdapter.toJson(writer, value.errors)
        writer.name("bookingId")
        nullableStringAdapter.toJson(writer, value.bookingId)
        writer.name("callbackUrl")
        nullableStringAdapter.toJson(writer, value.callbackUrl)
        writer.endObject()
    }

    /**
     * 48 is the exact length of the resulting string.
     */
    override fun toString(): String = buildString(capacity = 48) {
        append("GeneratedJsonAdapter(")
        append("TicketBookingErrorResponse")
        append(')')
    }
}
