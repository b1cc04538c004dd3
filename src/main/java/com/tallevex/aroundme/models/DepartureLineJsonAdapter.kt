/*
 * Converts DepartureLine to and from a JSON object with the keys colors, name and iconUrl, handing
 * each value to an adapter obtained from the Moshi instance. While reading, a bit mask records
 * which defaulted parameters were supplied. When iconUrl was read, the primary constructor is
 * called directly. Otherwise a defaults-aware constructor is looked up once by reflection, cached,
 * and invoked so Kotlin's default for iconUrl applies.
 */
package com.tallevex.aroundme.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DepartureLineJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DepartureLine>() {
    /**
     * The key order here fixes the indices 0, 1 and 2 that selectName returns in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("colors", "name", "iconUrl")

    private val colorsAdapter: JsonAdapter<Colors> = moshi.adapter<Colors>(Colors::class.java,
        emptySet(), "colors")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "name")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter<String?>(String::class.java, emptySet(), "iconUrl")

    /**
     * Volatile so a constructor cached by one thread is seen by others; a race only repeats the
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<DepartureLine>? = null

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("DepartureLine").append(')')
    }

    override fun fromJson(reader: JsonReader): DepartureLine {
        var colors: Colors? = null
        var name: String? = null
        var iconUrl: String? = null
        // A set bit i means parameter i still needs its default, so all bits start set; only bit 2
        // (iconUrl) is ever cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // input are tolerated.
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for colors or name fails here at once, while a key that is absent
                // fails later with missingProperty.
                0 -> colors = colorsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("colors",
                        "colors", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                2 -> {
                    // An explicit JSON null still counts as supplied, so the bit is cleared even
                    // when iconUrl ends up null.
                    iconUrl = nullableStringAdapter.fromJson(reader)
                    // Clearing bit 2 (value 4) turns -1 into 0xfffffffb.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // Equal only when iconUrl was read, so no default is needed and the public constructor
        // suffices.
        if (mask0 == 0xfffffffb.toInt()) {
            return DepartureLine(
                colors = colors ?: throw Util.missingProperty("colors", "colors", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                iconUrl = iconUrl
            )
        }
        val localConstructor: Constructor<DepartureLine>? = this.constructorRef
        val constructorRef = if (localConstructor == null) {
            val newConstructor = DepartureLine::class.java.getDeclaredConstructor(Colors::class.java,
                String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = newConstructor
            newConstructor
        } else {
            localConstructor
        }
        // A mask still at -1 tells this constructor to substitute the default for iconUrl, and the
        // trailing null fills the marker parameter.
        return constructorRef.newInstance(
        colors ?: throw Util.missingProperty("colors", "colors", reader),
        name ?: throw Util.missingProperty("name", "name", reader),
        iconUrl,
        mask0,
        null)
    }

    override fun toJson(writer: JsonWriter, value_: DepartureLine?) {
        if (value_ == null) {
            // Writing a null top-level value is rejected; nullSafe() wraps the adapter to allow
            // it.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("colors")
        colorsAdapter.toJson(writer, value_.colors)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        // iconUrl is passed on even when null, leaving the writer's null handling to decide
        // whether the key appears.
        writer.name("iconUrl")
        nullableStringAdapter.toJson(writer, value_.iconUrl)
        writer.endObject()
    }
}
