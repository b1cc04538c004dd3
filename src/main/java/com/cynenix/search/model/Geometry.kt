/*
 * Carries a geometry as an optional type string and an optional value string, and is both
 * Parcelable and Serializable, with a toString that quotes both fields.
 */
package com.cynenix.search.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import java.io.Serializable

@JsonClass(generateAdapter = true)
@Keep
@Parcelize
data class Geometry(
    val type: String?,
    val value: String?
) : Serializable, Parcelable {

    override fun toString(): String {
        return "Geometry{" +
                "type='" + type + '\''.toString() +
                ", value='" + value + '\''.toString() +
                '}'.toString()
    }
}
