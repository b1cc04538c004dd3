/*
 * Line colors, name and optional icon URL, parcelable and convertible to and from JSON.
 */
package com.tallevex.aroundme.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class DepartureLine(val colors: Colors, val name: String, val iconUrl: String? = null) :
	Parcelable
