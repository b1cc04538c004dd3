/*
 * Submits a PIN to PaySdk and exposes the outcome as a Resource in a new SingleLiveEvent for each
 * call, starting at loading. The request runs on the IO scheduler, and its completion or error is
 * assigned on the main scheduler.
 */
package com.cynenix.pay.screens.create

import com.cynenix.pay.PaySdk
import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel
import com.cynenix.tools.DisposableViewModel
import com.cynenix.tools.Resource
import com.cynenix.tools.SingleLiveEvent
import com.cynenix.injection.qualifiers.SchedulerIo
import com.meltarel.flavor.injection.SchedulerMain
import io.reactivex.Scheduler

@HiltViewModel
class PaymentPinViewModel @Inject constructor(
    private val paySdk: PaySdk,
    @SchedulerIo private val ioScheduler: Scheduler,
    @SchedulerMain private val mainScheduler: Scheduler
) : DisposableViewModel() {

    fun createPin(pin: String): SingleLiveEvent<Resource<Unit>> {
        val creationEvent = SingleLiveEvent<Resource<Unit>>()

        creationEvent.value = Resource.loading()

        val requestDisposable = paySdk.createPin(pin)
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribe(
                {
                    // The SDK call completes without a value, so success carries no payload and
                    // observers learn only that the call finished.
                    creationEvent.value = Resource.success()
                },
                { throwable ->
                    creationEvent.value = Resource.error(throwable)
                }
            )

        autoDispose(requestDisposable)

        return creationEvent
    }
}
