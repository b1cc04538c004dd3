/*
 * Holds one fare with a name, an optional numeric value, a currency string and a free-form payload
 * map.
 */
package com.cynenix.search.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

@JsonClass(generateAdapter = true)
@Keep
@Parcelize
class Fare(
    val name: String,
    val value: Double?,
    val currency: String,
    val payload: Map<String, @RawValue Any?>
) : Parcelable
