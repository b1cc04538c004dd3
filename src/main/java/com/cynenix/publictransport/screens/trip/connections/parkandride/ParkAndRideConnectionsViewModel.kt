/*
 * Turns trip search results from a shared relay into LiveData states for the park-and-ride
 * connections screen. The init block subscribes once, observing on the main scheduler. Each
 * emission goes through onNext, which maps progress, failure or success to a
 * ParkAndRideTripResponseState and posts it. Errors from the stream itself are only logged.
 */
package com.cynenix.publictransport.screens.trip.connections.parkandride

import com.meltarel.flavor.injection.SchedulerMain
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.meltarel.publictransport.model.api.TripType
import com.cynenix.publictransport.screens.trip.connections.TripResponse
import com.cynenix.tools.DisposableViewModel
import io.reactivex.Scheduler
import timber.log.Timber
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
internal class ParkAndRideConnectionsViewModel @Inject constructor(
    @SchedulerMain private val mainScheduler: Scheduler,
    private val parkAndRideTripSearchInteractor: ParkAndRideTripSearchInteractor,
) : DisposableViewModel() {

    private val _tripResponse: MutableLiveData<ParkAndRideTripResponseState> by lazy {
        MutableLiveData<ParkAndRideTripResponseState>()
    }
    val tripResponse: LiveData<ParkAndRideTripResponseState> by lazy { _tripResponse }

    init {
        // Because the source is a BehaviorRelay, its latest search result, if one exists, is
        // replayed on subscription, so a new view model starts from it.
        autoDispose(
            parkAndRideTripSearchInteractor.tripRelay
                .observeOn(mainScheduler)
                .subscribe(
                    { onNext(it) },
                    { Timber.e(it) }
                )
        )
    }

    private fun onNext(tripResponse: TripResponse) {
        _tripResponse.postValue(
            when (tripResponse) {
                is TripResponse.Success -> handleSuccess(tripResponse)
                is TripResponse.Failure -> ParkAndRideTripResponseState.Failed(tripResponse.throwable)
                is TripResponse.Progress -> ParkAndRideTripResponseState.Loading(tripResponse.showProgress)
            })
    }

    /**
     * Keeps only PARK_AND_RIDE trips: if one of three trips is park-and-ride, Success carries a
     * copy holding just that one; if none are, the state is Empty.
     */
    private fun handleSuccess(tripResponse: TripResponse.Success): ParkAndRideTripResponseState =
        tripResponse.trips
            .filter { trip -> trip.type == TripType.PARK_AND_RIDE }
            .takeIf { it.isNotEmpty() }
            ?.let { ParkAndRideTripResponseState.Success(tripResponse.copy(trips = it)) }
            ?: ParkAndRideTripResponseState.Empty
}
