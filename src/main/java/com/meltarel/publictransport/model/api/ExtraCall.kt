package com.meltarel.publictransport.model.api

import android.os.Parcelable

import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

/**
 * Model class for the `Extra Call` object.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class ExtraCall(
    val href: String,
    val relation: String,
    val method: String): Parcelable
