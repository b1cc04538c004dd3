/*
 * Moshi adapter that maps Currency to and from its currency code string, such as "EUR".
 */
package com.meltarel.publictransport.model.parser

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.util.Currency

object CurrencyParser {
    /**
     * Currency.getInstance throws on an unknown code, so parsing fails for such codes.
     */
    @FromJson
    @JvmStatic
    fun fromJson(currencyString: String): Currency = Currency.getInstance(currencyString)

    @ToJson
    @JvmStatic
    fun toJson(currency: Currency): String = currency.currencyCode
}
