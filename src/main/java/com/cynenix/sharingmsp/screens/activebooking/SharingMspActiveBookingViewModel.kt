/*
 * Holds the state of one active sharing booking for the screen: the booking itself, the result of
 * an unlock request, and a clock that ticks once a second for the rental's elapsed time. The
 * screen must call setInitialActiveBookingResponse first, because endRentalClicked throws if no
 * booking is set and unlockAgainClicked does nothing. The finish and unlock requests run on the io
 * scheduler and post their Resource results on the main scheduler. The timer runs in its own
 * disposable container so it can be restarted without cancelling other requests.
 */
package com.cynenix.sharingmsp.screens.activebooking

import com.meltarel.flavor.injection.SchedulerMain
import com.meltarel.flavor.injection.SchedulerComputation
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.cynenix.clock.Clock
import com.cynenix.network.errors.CynenixApiException
import com.cynenix.sharingmsp.io.SharingMspRepository
import com.cynenix.sharingmsp.model.CompositeConfigBookingResponse
import com.cynenix.sharingmsp.model.SharingMspBookingResponse
import com.cynenix.tools.DisposableViewModel
import com.cynenix.tools.Resource
import com.cynenix.tools.addTo

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable

import java.util.concurrent.TimeUnit

import org.threeten.bp.Duration
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import com.cynenix.injection.qualifiers.SchedulerIo

@HiltViewModel
class SharingMspActiveBookingViewModel @Inject constructor(
    private val repository: SharingMspRepository,
    private val clock: Clock,
    @SchedulerComputation private val computationScheduler: Scheduler,
    @SchedulerIo private val ioScheduler: Scheduler,
    @SchedulerMain private val mainScheduler: Scheduler
) : DisposableViewModel() {

    /**
     * Goes from success (the initial booking) to loading to success or error; every state after
     * the first keeps the last known booking as data.
     */
    private val _bookingResponse = MutableLiveData<Resource<CompositeConfigBookingResponse>>()
    val bookingResponse: LiveData<Resource<CompositeConfigBookingResponse>> get() = _bookingResponse

    private val _unlock = MutableLiveData<Resource<Unit>>()
    val unlock: LiveData<Resource<Unit>> get() = _unlock

    private val _rentalTimer = MutableLiveData<Duration>()
    val rentalTimer: LiveData<Duration> get() = _rentalTimer

    /**
     * Only timer subscriptions go here, so initRentalElapsedTime can clear them and leave finish
     * and unlock requests running; it is registered once in init so it is disposed with the
     * ViewModel.
     */
    private val timerDisposable = CompositeDisposable()

    init {
        autoDispose(timerDisposable)
    }

    fun setInitialActiveBookingResponse(response: CompositeConfigBookingResponse) {
        // Passing the same booking again returns early, so the running timer is not restarted and
        // a loading or error state set by endRentalClicked is not overwritten.
        if (response.bookingResponse.id == _bookingResponse.value?.data?.bookingResponse?.id) return

        _bookingResponse.value = Resource.success(response)
        initRentalElapsedTime(response.bookingResponse)
    }

    fun endRentalClicked() {
        // Ignores repeat taps while a finish request is in flight.
        if (bookingResponse.value?.status == Resource.Status.LOADING) return

        val response = bookingResponse.value?.data ?: throw IllegalArgumentException(
            "Called end rental without setting initial active bookingstate!"
        )

        // Loading keeps the current booking as data so the screen can still show it.
        _bookingResponse.value = Resource.loading(response)
        val disposable = repository.finishRental(
            response.config.id,
            response.bookingResponse.id,
            response.legacyEndpoints,
        )
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribe({ result ->
                val updatedBooking = result.body()
                val errorBody = result.errorBody()

                // Success needs both a successful HTTP status and a non-null body; anything else
                // becomes an error built from the error body's text.
                if (result.isSuccessful && updatedBooking != null) {
                    _bookingResponse.value = Resource.success(
                        response.copy(bookingResponse = updatedBooking),
                    )
                } else {
                    _bookingResponse.value = Resource.error(
                        error = CynenixApiException(errorBody.toString()),
                        data = response,
                    )
                }
            }, { throwable ->
                _bookingResponse.value = Resource.error(
                    error = throwable,
                    data = response,
                )
            })
        // Ties the request to the ViewModel lifecycle, so it is cancelled when the ViewModel is
        // cleared.
        autoDispose(disposable)
    }

    fun unlockAgainClicked() {
        if (unlock.value?.status == Resource.Status.LOADING) return

        // Unlike ending the rental, a missing booking here just returns.
        val data = bookingResponse.value?.data ?: return

        _unlock.value = Resource.loading()
        val disposable = repository.unlock(data.config.id, data.bookingResponse.id)
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribe({ _ ->
                _unlock.value = Resource.success()
            }, { throwable ->
                _unlock.value = Resource.error(
                    error = throwable,
                )
            })
        autoDispose(disposable)
    }

    private fun initRentalElapsedTime(
        bookingResponse: SharingMspBookingResponse,
    ) {
        // Drops the previous ticker so only one timer updates rentalTimer when the booking
        // changes.
        timerDisposable.clear()

        // Falls back to the creation time when the rental start date is null.
        val startTime = bookingResponse.rentalStartDate ?: bookingResponse.created
        // The first tick comes at once and the rest every second; ticks are moved to the main
        // scheduler because LiveData.value must be set on the main thread.
        Observable.interval(0L, 1L, TimeUnit.SECONDS, computationScheduler).observeOn(mainScheduler)
            .subscribe({
                // For example, a start of 10:00:00 and a clock reading of 10:05:30 in the same
                // zone give a duration of 5 minutes 30 seconds.
                val now = ZonedDateTime.ofInstant(Instant.ofEpochMilli(clock.time()), ZoneId.systemDefault())
                _rentalTimer.value = Duration.between(startTime, now)
            }).addTo(timerDisposable)
    }
}
