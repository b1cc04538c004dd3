/*
 * Request body holding a couponCode string, which Moshi serializes as the JSON key "couponCode".
 */
package com.cynenix.pay.models

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class RedeemCouponRequest(val couponCode: String)
