/*
 * Starts payment-profile creation through PaySdk and reports its progress as a Resource in a new
 * SingleLiveEvent that is returned to the caller. The event is set to loading before the request
 * is subscribed. The SDK call runs on the IO scheduler, and its success or error result is
 * assigned back on the main scheduler.
 */
package com.cynenix.pay.screens.create

import androidx.appcompat.app.AppCompatActivity
import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel
import com.cynenix.pay.PaySdk
import com.cynenix.pay.PaymentProfileApiResponse
import com.cynenix.pay.models.PaymentProfileCreator
import com.cynenix.tools.DisposableViewModel
import com.cynenix.tools.Resource
import com.cynenix.tools.SingleLiveEvent
import com.cynenix.injection.qualifiers.SchedulerIo
import com.meltarel.flavor.injection.SchedulerMain
import io.reactivex.Scheduler

@HiltViewModel
class PaymentCreationViewModel @Inject constructor(
    private val paySdk: PaySdk,
    @SchedulerIo private val ioScheduler: Scheduler,
    @SchedulerMain private val mainScheduler: Scheduler
) : DisposableViewModel() {

    fun createPaymentMethodProfile(
        activity: AppCompatActivity,
        profileCreator: PaymentProfileCreator
    ): SingleLiveEvent<Resource<PaymentProfileApiResponse>> {
        // A new event is created for each call, so separate requests never share a result holder;
        // each caller observes only the outcome of its own request.
        val creationEvent = SingleLiveEvent<Resource<PaymentProfileApiResponse>>()

        creationEvent.value = Resource.loading()

        val requesDisposable = paySdk.createPaymentProfile(activity, profileCreator)
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribe(
                { response ->
                    creationEvent.value = Resource.success(response)
                },
                { throwable ->
                    creationEvent.value = Resource.error(throwable)
                })

        // The subscription is passed to the inherited autoDispose instead of being dropped.
        autoDispose(requesDisposable)

        return creationEvent
    }
}
