/*
 * Parcelable, JSON-mapped integration descriptor: type defaults to the BOOKABLE constant, and
 * deeplink holds an untyped value that is parcelled as a raw value.
 */
package com.cynenix.sharingmsp.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

@Keep
@Parcelize
@JsonClass(generateAdapter = true)
data class Integration(
        val type: String = BOOKABLE,
        val deeplink: @RawValue Any? = null
) : Parcelable{
        companion object {
                const val BOOKABLE = "bookable"
                const val DEEPLINK = "deeplink"
        }
}
