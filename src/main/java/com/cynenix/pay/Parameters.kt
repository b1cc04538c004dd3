/*
 * Moshi-serializable, Parcelable pair of required string lists: allowed auth methods and allowed
 * card networks.
 */
package com.cynenix.pay

import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Keep
@Parcelize
data class Parameters(val allowedAuthMethods: List<String>,
                           val allowedCardNetworks: List<String>) : Parcelable
