/*
 * Tracks started add-payment flows with their end callbacks in start order; ending one removes it
 * and returns its callback's result, and the newest open flow counts as active.
 */
package com.cynenix.pay.webview

import com.cynenix.pay.AddPaymentFlow
import com.cynenix.pay.AddPaymentFlowController

class WebAddPaymentFlowController : AddPaymentFlowController {

    private val activeAddPaymentFlows = linkedMapOf<AddPaymentFlow, () -> Boolean>()

    override fun startAddPaymentFlow(flow: AddPaymentFlow, onFlowEnd: () -> Boolean) {
        // Restarting an open flow swaps its callback but keeps its first position.
        activeAddPaymentFlows[flow] = onFlowEnd
    }

    override fun endFlow(addPaymentFlow: AddPaymentFlow): Boolean {
        val callback = activeAddPaymentFlows[addPaymentFlow]
        return if (callback != null) {
            activeAddPaymentFlows.remove(addPaymentFlow)
            callback()
        } else {
            false
        }
    }

    override fun retrieveActiveFlow(): AddPaymentFlow? {
        return activeAddPaymentFlows.entries.lastOrNull()?.key
    }

}
