/*
 * Converts Integration to and from JSON with the keys type and deeplink. type is read with a
 * non-null String adapter, and deeplink with Moshi's adapter for Any, which yields plain maps,
 * lists, strings, doubles, booleans or null rather than a typed object. fromJson tracks the keys
 * it saw in a two-bit mask, so a missing type still falls back to the constructor's default
 * through the cached reflective constructor.
 */
package com.cynenix.sharingmsp.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class IntegrationJsonAdapter(moshi: Moshi) : JsonAdapter<Integration>() {
    private val options: JsonReader.Options = JsonReader.Options.of("type", "deeplink")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

    /**
     * Because the declared type is Any, a deeplink object is kept as a Map and is not turned into
     * IntegrationDeepLink.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(), "deeplink")

    @Volatile
    private var constructorRef: Constructor<Integration>? = null

    override fun toString(): String = buildString(33) { append("GeneratedJsonAdapter(").append("Integration").append(')') }

    override fun fromJson(reader: JsonReader): Integration {
        var type: String? = null
        var deeplink: Any? = null
        // Bit 0 marks type and bit 1 marks deeplink; -1 means nothing has been read yet.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    type = stringAdapter.fromJson(reader)
                    // An explicit JSON null for type is an error, unlike an absent key, which
                    // leaves the default in play.
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    } else {
                        mask = mask and 1.inv()
                    }
                }
                1 -> {
                    deeplink = nullableAnyAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
            }
        }
        reader.endObject()

        if (mask == -4) { // Every defaulted parameter was read, so call the constructor directly
            // -4 is -1 with bits 0 and 1 cleared; bit 0 is cleared only after a non-null type has
            // been read, so the !! below cannot fail.
            return Integration(
                type!!,
                deeplink
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructorRef: Constructor<Integration> =
                    constructorRef ?: Integration::class.java.getDeclaredConstructor(
                        String::class.java, Any::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { constructorRef = it }
            // Example: {"deeplink":{}} clears only bit 1, giving a mask of -3; bit 0 stays set, so
            // type becomes the BOOKABLE default, "bookable", and the null passed for it is
            // ignored.
            return localConstructorRef.newInstance(
                type,
                deeplink,
                mask,
                null)
        }
    }

    /**
     * Writes both keys every time, so a type that came from the default is written out explicitly.
     */
    override fun toJson(writer: JsonWriter, value_: Integration?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("deeplink")
        nullableAnyAdapter.toJson(writer, value_.deeplink)
        writer.endObject()
    }
}
