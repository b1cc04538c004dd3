/*
 * Holds one discount balance as an immutable value whose JSON adapter Moshi generates; only name
 * may be absent or null, defaulting to null.
 */
package com.cynenix.pay.models

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

import java.math.BigDecimal

import org.threeten.bp.ZonedDateTime

@Keep
@JsonClass(generateAdapter = true)
data class DiscountBalance(
  val amount: BigDecimal,
  val amountLeft: BigDecimal,
  val createdAt: ZonedDateTime,
  val currency: String,
  val description: String,
  val id: String,
  val validFrom: ZonedDateTime,
  val validUntil: ZonedDateTime,
  val name: String? = null
)
