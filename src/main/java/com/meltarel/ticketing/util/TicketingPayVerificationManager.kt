/*
 * Starts payment verification for a redirect URL. get builds an anonymous implementation around
 * the given activity, launcher and verification objects, and each call launches the verification
 * intent through the launcher.
 */
package com.meltarel.ticketing.util

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import com.cynenix.pay.screens.verification.PaymentVerification

interface TicketingPayVerificationManager {
    fun startVerification(redirectUrl: String)

    companion object {
        fun get(
            activity: AppCompatActivity,
            payVerificationLauncher: ActivityResultLauncher<Intent>,
            paymentVerification: PaymentVerification
        ): TicketingPayVerificationManager {
            return object : TicketingPayVerificationManager {
                override fun startVerification(redirectUrl: String) {
                    // startWithRedirect builds the intent from the redirect URL and activity, and
                    // the launcher delivers its result back to whoever registered the launcher.
                    payVerificationLauncher.launch(
                        paymentVerification.startWithRedirect(redirectUrl, activity)
                    )
                }
            }
        }
    }
}
