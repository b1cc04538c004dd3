package com.meltarel.publictransport.model.api

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Parcelize lets the payload be passed in a Bundle, and JsonClass generates its Moshi adapter.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class TicketingPayload(
    val data: TicketingData,
    val version: Int
) : Parcelable
