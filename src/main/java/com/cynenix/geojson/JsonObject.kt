/*
 * Wraps a read-only map of JSON members as a JsonElement that is itself a Map, with typed lookups
 * and Parcel support. writeToParcel writes the member count and then each key and value pair, and
 * CREATOR must read them back in that same order.
 */
package com.cynenix.geojson

import android.os.Parcel
import android.os.Parcelable

class JsonObject(
    private val content: Map<String, JsonElement>
) : JsonElement(), Map<String, JsonElement> by content {
    @Suppress("unused")
    constructor() : this(emptyMap())

    /**
     * Throws if the key is missing or if its value is not a JsonObject.
     */
    fun getObject(key: String): JsonObject {
        return content[key] as JsonObject
    }

    fun getPrimitiveOrNull(key: String): JsonPrimitive? {
        return content[key] as? JsonPrimitive
    }

    override fun hashCode(): Int = content.hashCode()
    override fun equals(other: Any?): Boolean = content.equals(other)

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(content.size)
        content.forEach { entry ->
            out.writeString(entry.key)
            out.writeParcelable(entry.value, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<JsonObject> {
            override fun createFromParcel(parcel: Parcel): JsonObject {
                // Reads exactly as many key and value pairs as the leading count says; a null key
                // or value fails the !! checks.
                val content = 0.until(parcel.readInt()).associate {
                    parcel.readString()!! to
                            parcel.readParcelable<JsonElement>(JsonObject::class.java.classLoader)!!
                }
                return JsonObject(content)
            }

            override fun newArray(size: Int): Array<out JsonObject?> = arrayOfNulls(size)
        }
    }
}
