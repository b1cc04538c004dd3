/*
 * Pairs two required strings, appUrl and storeUrl, as a Parcelable value that Moshi maps to JSON.
 */
package com.cynenix.network.model

import android.os.Parcelable

import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class FallbackPlatform(
    val appUrl: String,
    val storeUrl: String
) : Parcelable
