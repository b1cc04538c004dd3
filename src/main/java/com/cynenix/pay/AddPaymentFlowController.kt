package com.cynenix.pay

/**
 * Used to start a flow to add a payment method then resume the calling flow after
 */
interface AddPaymentFlowController {
    /**
     * @param flow the calling flow to resume when payment complete
     * @param onFlowEnd a callback for when the flow ends
     */
    fun startAddPaymentFlow(flow: AddPaymentFlow, onFlowEnd: () -> Boolean)

    /**
     * @param flow the flow we are ending
     * @return true if there was a flow that was ended
     */
    fun endFlow(flow: AddPaymentFlow): Boolean

    /**
     * Returns the currently active flow, if any
     */
    fun retrieveActiveFlow(): AddPaymentFlow?
}
