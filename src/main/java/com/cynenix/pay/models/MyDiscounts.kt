/*
 * Pairs a list of MyDiscount values with one Links value, all read through Moshi.
 */
package com.cynenix.pay.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MyDiscounts(
    val discounts: List<MyDiscount>,
    val links: Links
)
