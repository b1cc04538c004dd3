/*
 * Pairs an id with a string-keyed map of arbitrary values and carries both between Android
 * components as a Parcelable. The map is written as a count followed by key and value pairs, and
 * the parcel constructor reads it back in that shape.
 */
package com.meltarel.publictransport.model.api

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Vm(
    val id: String,
    val state: Map<String, Any>
) : Parcelable {
    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.let {
            val length = it.readInt()
            // LinkedHashMap keeps entries in the order they were written, so the map's iteration
            // order survives the round trip.
            val builtMap = LinkedHashMap<String?, Any?>(length)
            for (i in 0 until length) {
                builtMap[it.readString()] = it.readValue(Vm::class.java.classLoader)
            }

            builtMap as Map<String, Any>
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        val map = state
        parcel.writeInt(map.size)
        for ((key, value) in map) {
            parcel.writeString(key)
            // Parcel.writeValue handles only types Parcel can encode. Any other value type throws
            // at runtime.
            parcel.writeValue(value)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Vm> {
        override fun createFromParcel(parcel: Parcel): Vm {
            return Vm(parcel)
        }

        override fun newArray(size: Int): Array<Vm?> {
            return arrayOfNulls(size)
        }
    }
}
