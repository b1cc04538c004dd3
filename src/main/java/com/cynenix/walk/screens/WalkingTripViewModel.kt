/*
 * Loads a walking trip once, when the ViewModel is created, and turns each TripResponse from
 * WalkTripResponseProvider into a WalkingTripState that the screen observes through
 * walkingTripState(). The request runs on the IO scheduler and results come back on the main
 * scheduler. Failures are sorted by checking the throwable and its direct cause: HTTP 404 means no
 * walk route, while timeouts, unknown hosts, SSL handshake failures and HTTP 504 mean an internet
 * error. The subscription lives in a CompositeDisposable that onCleared clears.
 */
package com.cynenix.walk.screens

import com.meltarel.flavor.injection.SchedulerMain
import com.cynenix.injection.qualifiers.SchedulerIo
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cynenix.tools.addTo
import com.cynenix.walk.models.TripResponse
import com.cynenix.walk.network.WalkTripResponseProvider
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import retrofit2.HttpException
import timber.log.Timber
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class WalkingTripViewModel @Inject constructor(
    @SchedulerMain private val mainScheduler: Scheduler,
    @SchedulerIo private val ioScheduler: Scheduler,
    walkTripResponseProvider: WalkTripResponseProvider
) : ViewModel() {

    /**
     * Written only from handleTripResponse, which runs on the main scheduler, so setting value
     * directly is allowed here.
     */
    private val walkingTripStateLiveData: MutableLiveData<WalkingTripState> by lazy { MutableLiveData() }

    private val compositeDisposable by lazy { CompositeDisposable() }

    init {
        // If the stream errors it only logs and then ends, so the LiveData keeps whatever state it
        // last held and no error state is shown.
        walkTripResponseProvider.getTripSearchResult()
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribe(
                { tripResponse ->
                    handleTripResponse(tripResponse)
                },
                {
                    Timber.e(it)
                }
            ).addTo(compositeDisposable)
    }

    private fun handleTripResponse(tripResponse: TripResponse) {
        when (tripResponse) {
            is TripResponse.Success -> {
                val walkingUiTrip = tripResponse.walkingUiTrip
                // A successful search with no trip is shown the same way as a 404 failure.
                if (walkingUiTrip == null) {
                    walkingTripStateLiveData.value = WalkingTripState.NoWalkRoute
                } else {
                    walkingTripStateLiveData.value = WalkingTripState.Success(walkingUiTrip)
                }
            }

            is TripResponse.Failure -> {
                val throwable = tripResponse.throwable
                // The order of checks decides the state: a 404 gives NoWalkRoute, a 504 gives
                // InternetError, and any other HTTP code, such as 500, gives GeneralError.
                if (errorIsA404Exception(throwable)) {
                    walkingTripStateLiveData.value = WalkingTripState.NoWalkRoute
                } else if (errorIsAConnectionProblem(throwable)) {
                    walkingTripStateLiveData.value = WalkingTripState.InternetError
                } else {
                    walkingTripStateLiveData.value = WalkingTripState.GeneralError
                }
            }

            TripResponse.Progress -> {
                // Like the other branches this sets the value directly, so it is applied
                // immediately on the main thread.
                walkingTripStateLiveData.value = WalkingTripState.Loading
            }
        }
    }

    fun walkingTripState(): LiveData<WalkingTripState> {
        return walkingTripStateLiveData
    }

    private fun errorIsA404Exception(error: Throwable): Boolean {
        // listOfNotNull drops a null cause, so a throwable without a cause is checked alone, and
        // only one level of cause is ever examined.
        val allErrors = listOfNotNull(error, error.cause)
        return allErrors.any { e: Throwable ->
            return@any e is HttpException && e.code() == 404
        }
    }

    private fun errorIsAConnectionProblem(error: Throwable): Boolean {
        val allErrors = listOfNotNull(error, error.cause)
        return allErrors.any { e: Throwable ->
            return@any e is SocketTimeoutException || e is UnknownHostException || e is SSLHandshakeException || (e is HttpException && e.code() == 504)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes the subscription so no result reaches handleTripResponse after the ViewModel is
        // gone.
        compositeDisposable.clear()
    }
}
