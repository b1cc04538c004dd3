/*
 * Hosts the payment profile list. The activity reads the AddPaymentFlow it was launched for, shows
 * PaymentDataFragment in its container, and passes that flow to the injected controller on every
 * onCreate. Launch intents come from createIntent so the extra key always matches.
 */
package com.cynenix.pay.screens.list

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle


import com.cynenix.pay.AddPaymentFlow
import com.cynenix.pay.AddPaymentFlowController
import com.cynenix.pay.R

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint
internal class PaymentProfileListActivity : Hilt_PaymentProfileListActivity() {

    @Inject
    internal lateinit var addPaymentFlowController: AddPaymentFlowController

    /**
     * Resolved once, on first access; a missing or non-matching extra falls back to BOOKING.
     */
    private val addPaymentFlow by lazy {
        val serializable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(KEY_ADD_PAYMENT_FLOW, AddPaymentFlow::class.java)
        } else {
            @Suppress("deprecation")
            intent.getSerializableExtra(KEY_ADD_PAYMENT_FLOW) as? AddPaymentFlow
        }
        serializable as? AddPaymentFlow ?: AddPaymentFlow.BOOKING
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pay_activity_paymentprofile_list)
        // Added only on first creation, because after recreation the fragment manager restores the
        // existing fragment and adding another would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .add(
                    R.id.container,
                    PaymentDataFragment()
                )
                .commit()
        }
        addPaymentFlowController.startAddPaymentFlow(addPaymentFlow) {
            // Finishes this screen and returns true only for BOOKING; any other flow returns false
            // and leaves the list open.
            if (addPaymentFlow == AddPaymentFlow.BOOKING) {
                finish()
                true
            } else {
                false
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    companion object {

        private const val KEY_ADD_PAYMENT_FLOW = "flow"

        fun createIntent(context: Context, flow: AddPaymentFlow): Intent =
            Intent(context, PaymentProfileListActivity::class.java)
                .putExtra(KEY_ADD_PAYMENT_FLOW, flow)
    }
}
