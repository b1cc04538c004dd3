/*
 * Converts ReservationRequest to and from a JSON object with the keys latitude, longitude and
 * vehicleId. Reading gathers the known keys into locals and skips unknown ones. It then builds the
 * object through the plain constructor, or through the reflected defaults constructor when a
 * coordinate was absent. Writing always emits all three keys in that order.
 */
package com.cynenix.carsharing.io.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReservationRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ReservationRequest>() {
    /**
     * The key order here fixes the indexes that selectName returns in fromJson: 0 is latitude, 1
     * is longitude and 2 is vehicleId.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("latitude", "longitude",
            "vehicleId")
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter<Double>(Double::class.javaPrimitiveType,
            emptySet(), "latitude")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "vehicleId")
    /**
     * Filled on the first read that lacks a coordinate and reused after that; volatile so that a
     * stored reference is visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<ReservationRequest>? = null

    override fun fromJson(reader: JsonReader): ReservationRequest {
        var latitude = 0.0
        var longitude = 0.0
        // A set bit marks a parameter that keeps its default value
        var mask = -1
        var vehicleId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    latitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("latitude",
                            "latitude", reader)
                    // Clearing bit 0 records that latitude came from the JSON. An explicit JSON
                    // null throws instead of falling back to the default.
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    longitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("longitude",
                            "longitude", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> vehicleId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "vehicleId", "vehicleId", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A vehicleId missing from the object raises a missing-property error only after the whole
        // object has been consumed, because vehicleId has no default and takes no mask bit.
        val localVehicleId = vehicleId ?: throw Util.missingProperty("vehicleId", "vehicleId", reader)

        // Both bits cleared means both coordinates were read: -1 and 0xfffffffe and 0xfffffffd
        // gives 0xfffffffc, so no default is needed. If only longitude arrived, the mask is
        // 0xfffffffd. Bit 0 stays set, so the defaults constructor supplies latitude 0.0 from the
        // mask passed with a null marker.
        return if (mask == 0xfffffffc.toInt()) {
            ReservationRequest(latitude, longitude, localVehicleId)
        } else {
            val localConstructorRef = constructorRef ?: ReservationRequest::class.java.getDeclaredConstructor(Double::class.java,
                    Double::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)!!
                    .also { constructorRef = it }
            localConstructorRef.newInstance(latitude, longitude, localVehicleId, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: ReservationRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("latitude")
        doubleAdapter.toJson(writer, value.latitude)
        writer.name("longitude")
        doubleAdapter.toJson(writer, value.longitude)
        writer.name("vehicleId")
        stringAdapter.toJson(writer, value.vehicleId)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(40).apply {
            append("GeneratedJsonAdapter(").append("ReservationRequest").append(')')
        }.toString()
    }
}
