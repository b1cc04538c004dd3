/*
 * Holds the cbt string read from JSON, which may be null.
 */
package com.meltarel.ticketing.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Authorities(
    val cbt: String?
)
