/*
 * Turns the payment-profile list and a loading flag into one Resource, and a true flag wins over
 * any list, giving loading.
 */
package com.cynenix.carsharing.screen.details

import com.cynenix.pay.PaymentOption
import com.cynenix.tools.Resource

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

internal object CarSharingReservationViewModelPaymentProfiles2 :
    Lambda<Resource<List<PaymentOption.PaymentProfileOption>>>(2),
    Function2<List<PaymentOption.PaymentProfileOption>?, Boolean, Resource<List<PaymentOption.PaymentProfileOption>>> {
    override fun invoke(profiles: List<PaymentOption.PaymentProfileOption>?, viewModelIsLoading: Boolean): Resource<List<PaymentOption.PaymentProfileOption>> {
        return if (viewModelIsLoading) {
            Resource.loading()
        } else {
            // A null list becomes an empty success, so consumers never receive null data once
            // loading ends.
            Resource.success(profiles ?: emptyList())
        }
    }
}
