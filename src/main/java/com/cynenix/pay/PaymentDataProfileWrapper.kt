/*
 * Holds one PaymentDataProfile, which Moshi reads and writes under the JSON key paymentProfile.
 */
package com.cynenix.pay

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentDataProfileWrapper(val paymentProfile: PaymentDataProfile)
