/*
 * Token response that Moshi reads from snake_case JSON fields and that can be passed in
 * Parcel-based bundles.
 */
package com.meltarel.login

import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Keep
@Parcelize
data class ApiCredentials(
    @Json(name = "access_token")
    val token: String,
    @Json(name = "refresh_token")
    val refreshToken: String,
    @Json(name = "expires_in")
    val validity: Long,
    @Json(name = "id_token")
    val oidcToken: String,
) : Parcelable
