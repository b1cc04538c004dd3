/*
 * Reads and writes FirebaseLocationModel as a JSON object. fromJson records which fields appeared
 * in a bitmask. If both appeared, it calls the plain constructor; otherwise it calls a cached
 * defaults constructor. toJson writes both fields with one nullable Double adapter.
 */
package com.cynenix.firebase.msp.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter for [FirebaseLocationModel], written in the form of a generated adapter.
 */
class FirebaseLocationModelJsonAdapter(moshi: Moshi) :JsonAdapter<FirebaseLocationModel>() {
    private val options = JsonReader.Options.of("latitude", "longitude")

    private val nullableDoubleAdapter = moshi.adapter<Double?>(Double::class.javaObjectType, kotlin.collections.emptySet(), "latitude")

    override fun toString() = "GeneratedJsonAdapter(${"FirebaseLocationModel"})"

    override fun fromJson(reader: JsonReader): FirebaseLocationModel {
        var latitude: Double? = null
        var longitude: Double? = null
        // All bits start set, and reading a field clears its bit, so any bit still set marks a
        // field that should take its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for names not in options, so an unknown field is skipped name
            // first and then value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    latitude = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    longitude = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.endObject()
        // -1 with bits 0 and 1 cleared equals -4, so both fields were read. An explicit JSON null
        // also clears the bit, leaving that field null rather than 0.0.
        return if (mask0 == -4) {
            FirebaseLocationModel(
                    latitude,
                    longitude
            )
        } else {
            // Example: when only latitude is present, mask0 ends at -2, so longitude takes its
            // default of 0.0. The trailing null fills the marker parameter.
            val ctor = constructorRef ?: FirebaseLocationModel::class.java.getDeclaredConstructor(Double::class.javaObjectType,
                    Double::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it}
            val result = ctor.newInstance(
                    latitude,
                    longitude,
                    mask0,
                    null
            )
            result
        }
    }

    override fun toJson(writer: JsonWriter, value_: FirebaseLocationModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("latitude")
        nullableDoubleAdapter.toJson(writer, value_.latitude)
        writer.name("longitude")
        nullableDoubleAdapter.toJson(writer, value_.longitude)
        writer.endObject()
    }

    /**
     * Stored after the first lookup; concurrent first calls may each look the constructor up.
     */
    @Volatile
    private var constructorRef: Constructor<FirebaseLocationModel>? = null
}
