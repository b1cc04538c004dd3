package com.cynenix.io.adapter

import android.graphics.Color
import androidx.annotation.ColorInt
import com.cynenix.injection.qualifiers.HexColor
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

/**
 * Moshi type adapter for [HexColor]. Will parse and write Hex-formatted colors
 * to and from JSON into a standard android [Color] `Int`.
 */
object HexColorAdapter : JsonAdapter<@HexColor Int>() {

    /**
     * Parse a hex-formatted color string into a standard android [Color] `Int`.
     */
    @FromJson
    @HexColor
    @ColorInt
    override fun fromJson(reader: JsonReader): Int? {
        // A JSON null is not accepted here; nextString() throws on it, so a nullable field needs
        // Moshi's null-safe wrapping.
        return reader.nextString().let { value ->
            parse(value)
        }
    }

    private fun parse(value: String): Int {
        // Only "#"-prefixed values reach the hex path; anything else, or an unsupported length,
        // falls through to parsePanic.
        val hex = if (value.startsWith("#")) parseHex(value.substring(1)) else null
        return hex ?: parsePanic(value)
    }

    private fun parseHex(value: String): Int? {
        return when (value.length) {
            // Short forms double each digit before reparsing, so "#F0A" becomes "FF00AA" and then
            // "FFFF00AA"; "#8F0A" becomes "88FF00AA".
            3, 4 -> {
                value
                        .flatMap { listOf(it, it) }
                        .toCharArray()
                        .let { String(it) }
                        .let(::parseHex)
            }
            // Six digits get an opaque alpha prepended, so "#336699" parses as "FF336699".
            6 -> "FF$value".let(::parseHex)
            // Eight digits are read as AARRGGBB; non-hex digits make toLong throw
            // NumberFormatException, which parsePanic does not catch.
            8 -> {
                // Parsed as Long since ARGB values with a high alpha exceed Int.MAX_VALUE
                value.toLong(radix = 16).toInt()
            }
            else -> null
        }
    }

    /**
     * Throw an exception since the value is not valid hex
     */
    private fun parsePanic(value: String): Int = try {
        // Color.parseColor also accepts named colors such as "red", so a value without "#" can
        // still succeed here.
        Color.parseColor(value)
    } catch (e: IllegalArgumentException) {
        // Rethrown with the offending value in the message, keeping the original as the cause.
        throw IllegalArgumentException("Could not parse $value", e)
    }

    /**
     * Write a standard android [Color] `Int` object into a hex-formatted string.
     */
    @ToJson
    override fun toJson(writer: JsonWriter, @ColorInt @HexColor value: Int?) {
        if (value == null) writer.nullValue()
        else {
            // "%08X" always prints eight hex digits, so opaque red writes "#FFFF0000" and alpha
            // round-trips, while a fully transparent color keeps its leading zero alpha digits.
            value
                    .let { String.format("#%08X", it) }
                    .let(writer::value)
        }
    }
}
