/*
 * Formats a trip price in the device locale's currency format, showing any amount above 999.99 as
 * a capped whole-unit value.
 */
package com.cynenix.publictransport.screens.trip

import com.meltarel.publictransport.model.api.TripPrice

import java.text.NumberFormat
import java.util.Currency

fun TripPrice.formatted() : String {
    val isOverLimit = amount > 999.99
    val numberFormat = NumberFormat.getCurrencyInstance().apply {
        currency = Currency.getInstance(this@formatted.currency)
        maximumFractionDigits = if (isOverLimit) 0 else 2
    }

    // For example, 1250.5 is formatted as 999 with no decimals, giving "> $999" in a US locale,
    // while 12.5 gives "$12.50".
    val amountFormatted = numberFormat.format(if (isOverLimit) 999 else amount)

    return if (isOverLimit) "> $amountFormatted" else amountFormatted
}
