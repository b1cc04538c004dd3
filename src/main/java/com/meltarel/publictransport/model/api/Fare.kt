package com.meltarel.publictransport.model.api

import android.os.Parcelable

import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

/**
 * Model class for the `Fare` object.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class Fare(
    val payload: TicketingPayload?,
    val price: TripPrice?,
    val ticketsAvailable: Boolean): Parcelable
