/*
 * Describes one discount: seven required strings plus a list of creditors, all non-null.
 */
package com.cynenix.pay.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MyDiscount(
    val id: String,
    val type: String,
    val typeText: String,
    val description: String,
    val expiration: String,
    val value: String,
    val info: String,
    val creditors: List<Creditor>
) {
    companion object
}
