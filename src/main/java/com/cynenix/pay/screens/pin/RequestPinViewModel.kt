/*
 * Runs PaySdk and KeyValueStore calls on the io scheduler and registers every subscription with
 * autoDispose. The PIN check and the reset email request switch to the main scheduler and post
 * their results to LiveData. For the PIN check, one result feeds both a preference write and a
 * posted state, and onAuthenticated runs only for a valid PIN. The reset email request builds a
 * deep link from the app's scheme plus an optional provider id.
 */
package com.cynenix.pay.screens.pin

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cynenix.injection.qualifiers.KeyValueStoreApplication
import com.cynenix.injection.qualifiers.SchedulerIo
import com.cynenix.keyvaluestore.KeyValueStore
import com.cynenix.network.Version
import com.cynenix.pay.PaySdk
import com.cynenix.tools.DisposableViewModel
import com.meltarel.flavor.injection.SchedulerMain
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.Completable
import io.reactivex.Scheduler
import javax.inject.Inject
import timber.log.Timber

/**
 * Checks the entered PIN, stores the biometric preference and requests the PIN reset email; the
 * results are posted to [pinState].
 */
@HiltViewModel
class RequestPinViewModel @Inject constructor(
    private val paySdk: PaySdk,
    @KeyValueStoreApplication private val keyValueStore: KeyValueStore,
    private val version: Version,
    @SchedulerMain private val mainScheduler: Scheduler,
    @SchedulerIo private val ioScheduler: Scheduler
): DisposableViewModel() {

    private val _pinState = MutableLiveData<RequestPinState>()

    /**
     * Values are assigned with setValue after observeOn(mainScheduler), and LiveData requires that
     * to happen on the main thread.
     */
    val pinState : LiveData<RequestPinState> = _pinState

    internal fun storePinIfValid(pin: String) {

        val disposable = paySdk
            .isPinValid(pin)
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .doOnSuccess {
                // Stores the validity Boolean under the biometric preference key, then posts the
                // same value as BiometricEnableRequest.
                cacheUserPreference(it)
                _pinState.value = RequestPinState.BiometricEnableRequest(it)
            }
            .flatMapCompletable { pinValid ->
                if (pinValid) {
                    // An invalid PIN skips this and completes with no further state.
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
        // The write is not awaited; a failure is only logged and posts no state.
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
        // A null or empty id leaves the link as the scheme plus "://pin_reset_continue_booking";
        // an id such as p1 is appended as "/p1".
        if (providerId.isNullOrEmpty().not()) {
            deeplinkUriBuilder.appendPath(providerId)
        }

        val disposable = paySdk.requestPinResetEmail(deeplinkUriBuilder.build())
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribe(
                {
                    _pinState.value = RequestPinState.MailSent(true)
                },
                {
                    // Every error maps to MailSent(false), and the error itself is not logged.
                    _pinState.value = RequestPinState.MailSent(false)
                }
            )

        autoDispose(disposable)
    }

    companion object {
        private const val PREFERENCE_BIOMETRIC_AUTHENTICATION = "preference-biometric-authentication"
    }
}
