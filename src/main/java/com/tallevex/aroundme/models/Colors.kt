/*
 * A pair of colour strings, read by Moshi and passable between Android components as a Parcelable.
 */
package com.tallevex.aroundme.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class Colors(
        val background: String,
        val foreground: String
) : Parcelable
