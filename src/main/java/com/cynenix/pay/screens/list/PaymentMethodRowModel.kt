/*
 * Models each row of the payment method list as one of two sealed cases, and each case fixes its
 * own rowType: 0 for profile rows and 1 for message rows.
 */
package com.cynenix.pay.screens.list

import com.cynenix.pay.PaymentDataProfile

sealed class PaymentMethodRowModel {

    abstract val rowType: Int
    abstract val id: String
    abstract val hasDivider: Boolean

    data class Normal(
        override val id: String,
        val paymentProfile: PaymentDataProfile,
        val transitionName: String,
        val editMode: Boolean,
        override val hasDivider: Boolean
    ) : PaymentMethodRowModel() {
        override val rowType = 0
    }

    data class Message(
        override val id: String,
        val text: String
    ) : PaymentMethodRowModel() {
        override val rowType = 1
        /**
         * Message rows never draw a divider.
         */
        override val hasDivider = false
    }

    companion object
}
