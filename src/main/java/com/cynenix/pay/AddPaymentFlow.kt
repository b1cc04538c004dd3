package com.cynenix.pay

/**
 * Payment flows that would require creating a payment profile
 */
enum class AddPaymentFlow {
    /**
     * Each constant names a flow that is paused while a payment method is added and resumed once
     * the add flow ends.
     */
    BOOKING,
    PAYMENTPROFILES
}
