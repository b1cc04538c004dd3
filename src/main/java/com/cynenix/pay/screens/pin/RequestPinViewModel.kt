package com.cynenix.pay.screens.pin

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cynenix.keyvaluestore.KeyValueStore
import com.cynenix.network.Version
import com.cynenix.pay.PaySdk
import com.cynenix.tools.DisposableViewModel
import io.reactivex.Completable
import io.reactivex.Scheduler
import timber.log.Timber

/**
 * The lateinit fields are never assigned in this class; calling any method before they are set
 * throws UninitializedPropertyAccessException.
 */
class RequestPinViewModel: DisposableViewModel() {

    private lateinit var _pinState: MutableLiveData<RequestPinState>

    private lateinit var paySdk: PaySdk

    private lateinit var keyValueStore: KeyValueStore

    private lateinit var version: Version

    private lateinit var mainScheduler: Scheduler
    private lateinit var ioScheduler: Scheduler

    lateinit var pinState : LiveData<RequestPinState>
        private set

    internal fun storePinIfValid(pin: String) {

        val disposable = paySdk
            .isPinValid(pin)
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .doOnSuccess {
                // Stores the validity result itself, so an invalid PIN also saves false under the
                // biometric preference key.
                cacheUserPreference(it)
                // Posted for every result, valid or not, before the completable step runs.
                _pinState.value = RequestPinState.BiometricEnableRequest(it)
            }
            .flatMapCompletable { pinValid ->
                if (pinValid) {
                    onAuthenticated()
                }
                Completable.complete()
            }
            .subscribe(
                {},
                { Timber.e(it) }
            )

        autoDispose(disposable)
    }

    internal fun cacheUserPreference(value: Boolean){
        // Started separately and disposed with the view model, so this write is not part of the
        // storePinIfValid chain.
        val disposable = keyValueStore.put(PREFERENCE_BIOMETRIC_AUTHENTICATION, value)
            .subscribeOn(ioScheduler)
            .subscribe(
                {},
                { Timber.e(it) }
            )
        autoDispose(disposable)
    }

    // Always fails; in storePinIfValid the error ends up in the subscriber's logging.
    internal fun onAuthenticated() {
        throw NullPointerException()
    }

    internal fun requestPinResetEmail(providerId: String?) {

        val deeplinkUriBuilder = Uri.Builder()
            .scheme(version.deeplinkScheme)
            .authority("pin_reset_continue_booking")
        if (providerId.isNullOrEmpty().not()) {
            deeplinkUriBuilder.appendPath(providerId)
        }

        val disposable = paySdk.requestPinResetEmail(deeplinkUriBuilder.build())
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribe(
                {
                    // Any error from the request, including a network failure, is reported only as
                    // MailSent(false).
                    _pinState.value = RequestPinState.MailSent(true)
                },
                {
                    _pinState.value = RequestPinState.MailSent(false)
                }
            )

        autoDispose(disposable)
    }

    companion object {
        private const val PREFERENCE_BIOMETRIC_AUTHENTICATION = "preference-biometric-authentication"
    }
}
