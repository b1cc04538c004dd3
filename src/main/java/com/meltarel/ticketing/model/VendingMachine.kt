/*
 * Holds one optional Authorities value, null when absent.
 */
package com.meltarel.ticketing.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VendingMachine(
    val authorities: Authorities?
)
