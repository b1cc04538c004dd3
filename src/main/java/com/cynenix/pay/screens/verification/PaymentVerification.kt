package com.cynenix.pay.screens.verification

import android.content.Intent

import androidx.appcompat.app.AppCompatActivity

interface PaymentVerification {
    val providerId: String

    /**
     * @return the callback url that can be used to identify the payment cancellation / confirmation
     */
    fun callbackUrl(): String

    /**
     * Opens the redirect in a WebView screen that finishes with RESULT_OK once this provider's
     * callbackUrl is reached.
     */
    fun startWithRedirect(redirectUrl: String, activity: AppCompatActivity): Intent =
        WebVerificationActivity.createIntent(activity, redirectUrl, providerId)
}
