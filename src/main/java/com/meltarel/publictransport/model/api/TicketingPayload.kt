/*
 * TicketingPayload wraps TicketingData with an integer version; it is Parcelable through Parcelize
 * and mapped to JSON through Moshi.
 */
package com.meltarel.publictransport.model.api

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class TicketingPayload(
    val data: TicketingData,
    val version: Int
) : Parcelable

const val NO_TICKET = "no-ticket"
const val VENDING_MACHINE = "vending-machine"
const val LOCAL_TRANSPORT = "local-transport"
const val LONG_DISTANCE = "long-distance"
const val MULTI_TICKET_OVERVIEW = "multi-ticket-overview"

/**
 * DEEPLINK and DEEPLINK_CTA hold the same string value.
 */
const val DEEPLINK = "deeplink"
const val VM_CTA = "vm"
const val DEEPLINK_CTA = "deeplink"
