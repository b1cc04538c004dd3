/*
 * Narrows a nullable list of payment options to only the payment-profile entries, keeping a null
 * list as null and dropping every other option kind.
 */
package com.cynenix.carsharing.screen.details

import com.cynenix.pay.PaymentOption

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal object CarSharingReservationViewModelPaymentProfiles1 : Lambda<List<PaymentOption.PaymentProfileOption>?>(1), Function1<List<PaymentOption>?, List<PaymentOption.PaymentProfileOption>?> {
    override fun invoke(paymentOptions: List<PaymentOption>?): List<PaymentOption.PaymentProfileOption>? {
        return paymentOptions?.filterIsInstance<PaymentOption.PaymentProfileOption>()
    }
}
