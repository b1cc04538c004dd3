/*
 * Declares how a PaymentProfileSelector is bound to and released from a lifecycle owner, refreshed
 * per owner, and how its state is exposed as LiveData.
 */
package com.cynenix.pay.views.paymentprofile

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

interface PaymentProfileSelectorController {
    fun attach(
        owner: LifecycleOwner,
        paymentProfileSelector: PaymentProfileSelector,
        creditor: String?
    )

    fun detach(owner: LifecycleOwner)
    val paymentProfileSelectorState: LiveData<PaymentProfileSelectorState>
    fun refresh(owner: LifecycleOwner)
}
