/*
 * Pairs an optional Address with a required SupportedPaymentMethod for JSON conversion; both
 * properties are open, so subclasses may override them.
 */
package com.cynenix.pay.models

import androidx.annotation.Keep
import com.cynenix.pay.Address
import com.cynenix.pay.SupportedPaymentMethod
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
open class PaymentProfileCreator(
        open val address: Address?,
        open val paymentMethod: SupportedPaymentMethod
)
