/*
 * Holds an optional vending machine; Moshi generates its JSON adapter.
 */
package com.meltarel.ticketing.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IzanamiTicketingData(
    val vendingMachine: VendingMachine?
)
