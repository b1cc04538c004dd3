/*
 * Moshi adapter that reads and writes AnnotationIconStyleModel as a JSON object with iconUrl and
 * color keys. fromJson records which keys appeared in a bit mask. When both appeared, it calls the
 * plain constructor; otherwise it calls the Kotlin defaults constructor, found by reflection and
 * cached, so absent keys get their declared defaults.
 */
package com.cynenix.sharingmsp.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

internal class AnnotationIconStyleModelJsonAdapter(moshi: Moshi) :
        JsonAdapter<AnnotationIconStyleModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("iconUrl", "color")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "iconUrl")

    @Volatile
    private var constructorRef: Constructor<AnnotationIconStyleModel>? = null

    override fun toString(): String =
            buildString(46) {
                append("GeneratedJsonAdapter(").append("AnnotationIconStyleModel").append(')')
            }

    override fun fromJson(reader: JsonReader): AnnotationIconStyleModel {
        var iconUrl: String? = null
        var color: String? = null
        // Starts with every bit set; bit 0 is cleared when iconUrl is read and bit 1 when color is
        // read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    iconUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    color = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown keys are skipped along with their values, so extra properties do not
                    // fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Equal only when both low bits were cleared. For example, {"iconUrl":"a"} leaves
        // 0xfffffffe, so the defaults constructor runs and color gets its default.
        if (mask0 == 0xfffffffc.toInt()) {
            return AnnotationIconStyleModel(iconUrl, color)
        } else {
            // The reflective lookup runs only while constructorRef is null; the result is stored
            // for later calls.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?: AnnotationIconStyleModel::class.java
                    .getDeclaredConstructor(String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // The trailing null fills the defaults marker parameter, and the mask tells the
            // constructor which arguments to replace with defaults.
            return localConstructor.newInstance(iconUrl, color, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: AnnotationIconStyleModel?) {
        if (value_ == null) {
            // A null value cannot be written directly; callers must wrap the adapter with
            // nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Both names are written in a fixed order, each value going through the nullable string
        // adapter.
        writer.name("iconUrl")
        nullableStringAdapter.toJson(writer, value_.iconUrl)
        writer.name("color")
        nullableStringAdapter.toJson(writer, value_.color)
        writer.endObject()
    }
}
