/*
 * Base view model for a checkout screen: it loads the user's payment options and whether a payment
 * PIN exists, and creates a PIN. Subclasses handle the result of PIN creation. refresh starts both
 * loads, but only for a logged-in user. Each load skips itself while its loading flag is set, runs
 * its SDK call on ioScheduler and writes LiveData on mainScheduler. autoDispose ties every
 * subscription to the view model.
 */
package com.cynenix.msp.checkout

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import com.cynenix.network.Version
import com.cynenix.pay.GoogleIsReadyToPayRequestConfig
import com.cynenix.pay.PaySdk
import com.cynenix.pay.PaymentOption
import com.cynenix.pay.PaymentOptions
import com.cynenix.tools.DisposableViewModel
import com.cynenix.user.LoginManager
import com.cynenix.utils.combineLatest
import com.squareup.moshi.Moshi
import dagger.Lazy
import io.reactivex.Scheduler
import io.reactivex.Single
import timber.log.Timber

abstract class CheckoutViewModel(
    private val paySdk: Lazy<PaySdk>,
    private val loginManager: Lazy<LoginManager>,
    private val ioScheduler: Scheduler,
    private val mainScheduler: Scheduler,
    private val version: Version,
    private val moshi: Moshi
) : DisposableViewModel() {

    private val _selectedPaymentOption = MutableLiveData<PaymentOption?>()
    private val _paymentOptionsLoading = MutableLiveData<Boolean>(false)
    private val _paymentOptions = MutableLiveData<List<PaymentOption>?>(null)
    private val _paymentOptionsError = MutableLiveData<Throwable?>()
    private val _hasPin = MutableLiveData<Boolean?>()
    private val _pinLoading = MutableLiveData(false)
    private val _pinCreating = MutableLiveData(false)

    /**
     * True while either the PIN existence check or a PIN creation is running; a null input counts
     * as false.
     */
    private val pinLoading: LiveData<Boolean> = combineLatest(_pinLoading, _pinCreating) {
        l, c -> ((l ?: false) || (c ?: false))
    }

    val selectedPaymentOption: LiveData<PaymentOption?> = _selectedPaymentOption
    val paymentOptionsLoading: LiveData<Boolean> = _paymentOptionsLoading
    val paymentOptions: LiveData<List<PaymentOption>?> = _paymentOptions
    private val paymentOptionsError: LiveData<Throwable?> = _paymentOptionsError
    val hasPin: LiveData<Boolean?> = _hasPin

    fun selectPaymentOption(profileOption: PaymentOption?) {
        _selectedPaymentOption.value = profileOption
    }

    fun createPin(pin: String) {
        // A second call while a creation is running throws rather than queueing or being ignored.
        if (_pinCreating.value == true) {
            throw IllegalStateException("Not possible to create pin. Pin is already creating.")
        }

        _pinCreating.value = true

        paySdk.get()
            .createPin(pin)
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribe(
                {
                    _pinCreating.value = false
                    // hasPin becomes true right after success without querying isPinExisting
                    // again.
                    _hasPin.value = true
                    onPinCreateSuccess(pin)
                },
                {
                    _pinCreating.value = false
                    onPinCreateFailure(it)
                }
            )
            .autoDispose()
    }

    abstract fun onPinCreateSuccess(pin: String)

    abstract fun onPinCreateFailure(cause: Throwable)

    /**
     * pass context when using for GooglePay
     */
    fun refresh(activity: Activity? = null, creditor: String? = null) {
        if (loginManager.get().isLoggedIn()) {
            initPaymentProfilesIfNeeded(activity, creditor)
            initHasPinIfNeeded()
        }
    }

    /**
     * pass context when using for GooglePay
     */
    private fun initPaymentProfilesIfNeeded(activity: Activity?, creditor: String?) {
        // Returns early while a load is running, so overlapping refresh calls cause one request
        // rather than several.
        if (_paymentOptionsLoading.value == true) {
            // Call is in progress
            return
        }

        // The loading flag is raised only when nothing is selected yet. With a selection, the
        // reload runs without showing loading, and the guard above then does not stop a second
        // reload.
        if (selectedPaymentOption.value == null) {
            _paymentOptionsLoading.value = true
        }

        paySdk.get()
            .getPaymentOptions(creditor)
            .map { it.paymentOptions }
            .flatMap {
                // Only the first Google Pay option's config drives the readiness check. Without an
                // activity, the list passes through unchanged.
                val googleOptions = it.filterIsInstance<PaymentOption.GooglePayOption>().firstOrNull()
                if (googleOptions != null && activity != null) {
                    filterGooglePayAvailable(activity, googleOptions.googleIsReadyToPayRequestConfig, it)
                } else {
                    Single.just(it)
                }
            }
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribe({ profileOptions ->
                _paymentOptionsLoading.value = false
                _paymentOptions.value = profileOptions

                // Keeps the previous choice if an equal option is still listed, otherwise takes
                // the first. Example: selected B, new list [A, B] gives B; new list [A, C] gives
                // A; an empty list gives null.
                _selectedPaymentOption.value =
                    profileOptions.firstOrNull { it == selectedPaymentOption.value }
                        ?: profileOptions.firstOrNull()
            }, {
                // On error, the previously loaded options and selection stay as they were.
                Timber.e(it)
                _paymentOptionsLoading.value = false
                _paymentOptionsError.value = it
            }).autoDispose()
    }

    private fun filterGooglePayAvailable(
        activity: Activity,
        googlePayConfig: GoogleIsReadyToPayRequestConfig,
        paymentOptions: List<PaymentOption>
    ): Single<List<PaymentOption>> {
        return Single.create<List<PaymentOption>> { result ->
            val useTestEnv = version.isLocalVersion() || !version.isReleaseBuild()
            // The config is turned into JSON with Moshi, and the Wallet request is built from that
            // JSON.
            val request = IsReadyToPayRequest.fromJson(
                moshi.adapter(GoogleIsReadyToPayRequestConfig::class.java)
                    .toJson(googlePayConfig)
            )

            Wallet.getPaymentsClient(
                activity,
                Wallet.WalletOptions.Builder()
                    .setEnvironment(
                        if (useTestEnv) {
                            WalletConstants.ENVIRONMENT_TEST
                        } else {
                            WalletConstants.ENVIRONMENT_PRODUCTION
                        }
                    )
                    .build()
            ).isReadyToPay(request).addOnCompleteListener {
                // Both a failed task and a "not ready" result drop every Google Pay option. The
                // listener always emits success, so Google Pay being unavailable never surfaces as
                // an error.
                if (it.isSuccessful && (it.result == true)) {
                    result.onSuccess(paymentOptions)
                } else {
                    result.onSuccess(paymentOptions.filter { option -> option !is PaymentOption.GooglePayOption })
                }
            }
        }
    }

    private fun initHasPinIfNeeded() {
        if (_pinLoading.value == true) {
            return
        }

        _pinLoading.value = true

        paySdk.get()
            .isPinExisting()
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribe({
                // On error only the flag is reset, so hasPin keeps its last value, or null if it
                // was never loaded.
                _hasPin.value = it
                _pinLoading.value = false
            }, {
                Timber.e(it)
                _pinLoading.value = false
            }).autoDispose()
    }
}
