/*
 * Response wrapping one non-null DiscountBalance, which Moshi reads under the JSON key
 * "discountBalance".
 */
package com.cynenix.pay.models

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class RedeemCouponResponse(val discountBalance: DiscountBalance)
