/*
 * Moshi adapter for AnnotationStyleModel that reads and writes its light and dark keys through one
 * nullable AnnotationIconStyleModel adapter obtained from the Moshi instance. fromJson records
 * which keys appeared in a bit mask. It then chooses between the plain constructor and a defaults
 * constructor found by reflection, which it caches after the first lookup.
 */
package com.cynenix.sharingmsp.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

internal class AnnotationStyleModelJsonAdapter(moshi: Moshi) : JsonAdapter<AnnotationStyleModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("light", "dark")

    /**
     * One adapter serves both keys; "light" is only the field name passed to moshi.adapter.
     */
    private val nullableAnnotationIconStyleModelAdapter: JsonAdapter<AnnotationIconStyleModel?> =
        moshi.adapter(AnnotationIconStyleModel::class.java, emptySet(), "light")

    @Volatile
    private var constructorRef: Constructor<AnnotationStyleModel>? = null

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("AnnotationStyleModel").append(')')
    }

    override fun fromJson(reader: JsonReader): AnnotationStyleModel {
        var light: AnnotationIconStyleModel? = null
        var dark: AnnotationIconStyleModel? = null
        // -1 has every bit set; bit 0 is cleared when light is read and bit 1 when dark is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    light = nullableAnnotationIconStyleModelAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    dark = nullableAnnotationIconStyleModelAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown keys are skipped with their values rather than causing a parse
                    // failure.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, JSON with only "dark" leaves 0xfffffffd, not 0xfffffffc, so the defaults
        // constructor runs with light defaulted.
        if (mask0 == 0xfffffffc.toInt()) {
            return AnnotationStyleModel(light, dark)
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor =
                this.constructorRef ?: AnnotationStyleModel::class.java.getDeclaredConstructor(
                    AnnotationIconStyleModel::class.java,
                    AnnotationIconStyleModel::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The mask tells the defaults constructor which arguments to replace with defaults;
            // the trailing null fills its marker parameter.
            return localConstructor.newInstance(light, dark, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: AnnotationStyleModel?) {
        if (value_ == null) {
            // Null values must be written through a nullSafe() wrapper.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Both names are always written, in a fixed order, each value going through the nullable
        // nested adapter.
        writer.name("light")
        nullableAnnotationIconStyleModelAdapter.toJson(writer, value_.light)
        writer.name("dark")
        nullableAnnotationIconStyleModelAdapter.toJson(writer, value_.dark)
        writer.endObject()
    }
}
