package com.cynenix.pay.models

import com.squareup.moshi.JsonClass

/**
 * A provider that grants a discount, shown by its logo.
 */
@JsonClass(generateAdapter = true)
data class Creditor(
    val logoUrl: String?
)
