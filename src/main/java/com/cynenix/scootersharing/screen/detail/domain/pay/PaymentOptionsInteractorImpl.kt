package com.cynenix.scootersharing.screen.detail.domain.pay

import com.google.android.gms.wallet.IsReadyToPayRequest
import com.cynenix.network.isHttpInternalError
import com.cynenix.pay.GoogleIsReadyToPayRequestConfig
import com.cynenix.pay.PaySdk
import com.cynenix.pay.PaymentOption
import com.cynenix.utils.retryWithBackoff
import com.squareup.moshi.Moshi
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class PaymentOptionsInteractorImpl(
    private val walletPaymentsClientFactory: WalletPaymentsClientFactory,
    private val paySdk: PaySdk,
    private val moshi: Moshi
) : PaymentOptionsInteractor {

    /**
     * Starts as null; only clearPaymentOptionSelection writes to it here, and only to reset it to
     * null.
     */
    private val _selectedPaymentOption = MutableStateFlow<PaymentOption.PaymentProfileOption?>(null)
    override val selectedPaymentOption = _selectedPaymentOption.asStateFlow()

    override fun clearPaymentOptionSelection() {
        _selectedPaymentOption.value = null
    }

    /**
     * Fetches the PaymentSettings and returns the PaymentOptions.
     * Additionally, for Google Pay, PaymentOption is only included, iff the api allows ready to pay.
     * This call is retried a few times, in case the PaymentOptions service is flaky.
     */
    override suspend fun fetch(creditor: String): List<PaymentOption> = retryWithBackoff(
        times = 5,
        initialDelay = 1_000L,
        factor = 2,
        predicate = { throwable ->
            (throwable.cause ?: throwable).isHttpInternalError()
        },
        block = {
            val paymentOptions: List<PaymentOption> = paySdk.getPaymentOptionsValue(creditor).paymentOptions
            paymentOptions.filterIsInstance<PaymentOption.GooglePayOption>().firstOrNull()?.let { googlePayOption ->
                // Also filter Payments Option, iff Google Pay is not available on device
                filterGooglePayAvailable(googlePayOption.googleIsReadyToPayRequestConfig, paymentOptions)
            } ?: paymentOptions
        }
    )

    /**
     * Apply the googleIsReadyToPay-Config to Google Pays isReadyToPay.
     * If this returns true, keep Google Pay in the PaymentOptions, that are offered to the user,
     * otherwise, remove it.
     */
    private suspend fun filterGooglePayAvailable(
        googleIsReadyToPayRequestConfig: GoogleIsReadyToPayRequestConfig,
        paymentOptions: List<PaymentOption>
    ): List<PaymentOption> = suspendCancellableCoroutine { continuation ->
        val isReadyToPayJson =
            moshi.adapter(GoogleIsReadyToPayRequestConfig::class.java)
                .toJson(googleIsReadyToPayRequestConfig)
        // The config goes through Moshi JSON because the Wallet request is built from a JSON
        // string.
        val request = IsReadyToPayRequest.fromJson(isReadyToPayJson)

        // A new PaymentsClient is built on every access, so each fetch gets its own client.
        val client = walletPaymentsClientFactory.walletPaymentsClient
        client.isReadyToPay(request).addOnCompleteListener { task ->
            if (task.isSuccessful && task.result == true) {
                continuation.resume(paymentOptions)
            } else {
                // Every Google Pay entry is removed, not only the first one, whose config was
                // checked.
                val filteredPaymentOptions = paymentOptions.filter { paymentOption ->
                    paymentOption !is PaymentOption.GooglePayOption
                }
                continuation.resume(filteredPaymentOptions)
            }
        }
    }
}
