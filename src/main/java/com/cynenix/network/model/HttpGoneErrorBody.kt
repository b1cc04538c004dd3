/*
 * Error payload with a required code, title and message and an optional link, Parcelable and
 * mapped to JSON by Moshi.
 */
package com.cynenix.network.model

import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
@Keep
data class HttpGoneErrorBody(
    val code: String,
    val title: String,
    val message: String,
    val link: String?
) : Parcelable
