/*
 * Icon name with an optional message, parcelable and mapped to JSON.
 */
package com.tallevex.aroundme.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class Icon(val icon: String, val message: String?) : Parcelable
