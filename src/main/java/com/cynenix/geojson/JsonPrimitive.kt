/*
 * Holds one JSON scalar (a number, a string or a boolean) and converts it to whatever type a
 * caller asks for. The throwing accessors fail on text that does not parse, while the OrNull
 * accessors return null instead. The value travels through a Parcel as a single tagged value, so
 * it comes back as the same boxed type.
 */
package com.cynenix.geojson

import android.os.Parcel
import android.os.Parcelable

class JsonPrimitive private constructor(
    internal val content: Any
) : JsonElement() {
    constructor(value: Number) : this(content = value)
    constructor(value: String) : this(content = value)
    constructor(value: Boolean) : this(content = value)

    val string: String get() = if (content is String) content else content.toString()
    val number: Number get() = if (content is Number) content else content.toString().toDouble()
    /**
     * Fractions are truncated, so 2.9 gives 2, but the text "2.9" gives null because it is not an
     * integer string.
     */
    val intOrNull: Int?
        get() = when {
            content is Int -> content
            content is Number -> content.toInt()
            else -> content.toString().toIntOrNull()
        }
    val float: Float get() {
        return when {
            content is Float -> content
            content is Number -> content.toFloat()
            else -> content.toString().toFloat()
        }
    }

    val floatOrNull: Float?
        get() {
            return when {
                content is Float -> content
                content is Number -> content.toFloat()
                else -> content.toString().toFloatOrNull()
            }
        }

    override fun hashCode(): Int = content.hashCode()
    override fun equals(other: Any?): Boolean {
        if (other === null) return false
        if (other === this) return true
        if (other !is JsonPrimitive) return false
        // Boxed types differ in equality, so a primitive holding Int 1 does not equal one holding
        // Double 1.0.
        return content.equals(other.content)
    }
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeValue(content)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<JsonPrimitive> {
            override fun createFromParcel(parcel: Parcel): JsonPrimitive {
                return JsonPrimitive(parcel.readValue(JsonPrimitive::class.java.classLoader)!!)
            }

            override fun newArray(size: Int): Array<out JsonPrimitive?> {
                return arrayOfNulls(size)
            }
        }
    }
}
