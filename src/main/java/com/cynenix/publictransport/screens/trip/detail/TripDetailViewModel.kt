/*
 * Turns RxJava event streams from the trip detail list into LiveData that the screen observes, and
 * restores the selected trip. loadSelectedTripUi reads the stored TripUI in a coroutine.
 * setUpTripDetailsRecyclerViewEvents subscribes to each input stream, moves delivery to the main
 * scheduler and posts each item to its backing MutableLiveData. The summary text comes straight
 * from GetTripDetailsSummaryUseCase.
 */
package com.cynenix.publictransport.screens.trip.detail

import com.meltarel.flavor.injection.SchedulerMain
import com.meltarel.flavor.injection.SchedulerComputation
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.meltarel.publictransport.model.api.TripPrice
import com.cynenix.publictransport.screens.trip.detail.usecases.GetTripDetailsSummaryUseCase
import com.cynenix.publictransport.screens.trip.detail.usecases.StoreRestoreTripUiUseCase
import com.cynenix.publictransport.screens.trip.models.ui.TripUI
import com.cynenix.publictransport.screens.trip.models.ui.TripUILeg
import com.cynenix.tools.DisposableViewModel
import io.reactivex.Observable
import io.reactivex.Scheduler
import kotlinx.coroutines.launch
import org.threeten.bp.Duration
import org.threeten.bp.OffsetDateTime
import timber.log.Timber
import java.util.concurrent.TimeUnit
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class TripDetailViewModel @Inject constructor(
    @SchedulerMain private val mainScheduler: Scheduler,
    @SchedulerComputation private val computationScheduler: Scheduler,
    private val storeRestoreTripUiUseCase: StoreRestoreTripUiUseCase,
    private val getTripDetailsSummaryUseCase: GetTripDetailsSummaryUseCase
) : DisposableViewModel() {

    /**
     * Backs selectLeg. Both delegates are lazy, so the MutableLiveData is built on first access
     * and the public property exposes that same instance as read-only LiveData.
     */
    private val _selectStep by lazy { MutableLiveData<TripUILeg>() }
    val selectLeg: LiveData<TripUILeg> by lazy { _selectStep }

    /**
     * Holds an action whose receiver is a Pair of activity and trip, so whoever observes it
     * supplies both values when it invokes the action.
     */
    private val _rsRoute by lazy { MutableLiveData<Pair<FragmentActivity, TripUI>.() -> Unit>() }
    val rsRoute: LiveData<Pair<FragmentActivity, TripUI>.() -> Unit> by lazy { _rsRoute }

    private val _purchaseTicketForTrip by lazy { MutableLiveData<TripPrice>() }
    private val purchaseTicketForTrip: LiveData<TripPrice> by lazy { _purchaseTicketForTrip }

    private val _legForParkAndRideAction by lazy { MutableLiveData<TripUILeg.ParkAndRidUILeg>() }
    val legForParkAndRideAction: LiveData<TripUILeg.ParkAndRidUILeg> by lazy { _legForParkAndRideAction }

    private val _selectedTripUI by lazy { MutableLiveData<TripUI>() }
    val selectTripUI: LiveData<TripUI> by lazy{_selectedTripUI}

    /**
     * Runs in viewModelScope, so the restore is cancelled when the view model is cleared.
     * postValue delivers on the main thread, and if several posts land before that runs, only the
     * last is seen.
     */
    fun loadSelectedTripUi(){
        viewModelScope.launch {
            val tripUi = storeRestoreTripUiUseCase.restoreTripUI()
            _selectedTripUI.postValue(tripUi)
        }
    }


    /**
     * Each call creates five new subscriptions and registers each with autoDispose, so calling it
     * again adds subscriptions beside the earlier ones rather than replacing them.
     */
    fun setUpTripDetailsRecyclerViewEvents(trip: TripUI,
                                           highlightedLegs: Observable<TripUILeg?>,
                                           tripForTicketPurchase: Observable<TripPrice>,
                                           legForParkAndRideAction: Observable<TripUILeg.ParkAndRidUILeg>,
                                           rsRouteObservable: Observable<Pair<FragmentActivity, TripUI>.() -> Unit>) {

        // debounce passes an item only after 500 ms with no newer one. For taps at 0 ms and 200
        // ms, only the second is emitted, at 700 ms, so a burst of taps produces one route action.
        val rsRouteSubscription = rsRouteObservable.debounce(500, TimeUnit.MILLISECONDS, computationScheduler)
            .subscribeOn(computationScheduler)
            .observeOn(mainScheduler)
            .subscribe({
                Timber.d("Should map trip to RS-Route ${trip.fingerprint}")
                _rsRoute.postValue(it)
            }, Timber::e)

        autoDispose(rsRouteSubscription)

        // Leg selections are not debounced, so every highlight is posted to selectLeg, apart from
        // postValue keeping only the latest pending value.
        val selectLegSubscription = highlightedLegs
            .subscribeOn(computationScheduler)
            .observeOn(mainScheduler)
            .subscribe({ _selectStep.postValue(it) }, Timber::e)

        autoDispose(selectLegSubscription)

        val highlightedLegsSubscription = highlightedLegs
            .subscribeOn(computationScheduler)
            .observeOn(mainScheduler)
            .subscribe({ _selectStep.postValue(it) }, Timber::e)

        autoDispose(highlightedLegsSubscription)

        // Debounced like the route stream, so a burst of purchase taps yields one TripPrice, the
        // last one, 500 ms after the burst ends.
        val purchaseTicketsSubscription = tripForTicketPurchase
            .debounce(500, TimeUnit.MILLISECONDS,  computationScheduler)
            .subscribeOn(computationScheduler)
            .observeOn(mainScheduler)
            .subscribe({ _purchaseTicketForTrip.postValue(it) }, Timber::e)

        autoDispose(purchaseTicketsSubscription)

        val showParkAndRideDialog = legForParkAndRideAction
            .subscribeOn(computationScheduler)
            .observeOn(mainScheduler)
            .subscribe({ _legForParkAndRideAction.postValue(it) }, Timber::e)

        autoDispose(showParkAndRideDialog)
    }

    /**
     * Passes the arguments straight through; the wording depends entirely on the use case's
     * resolveMessage.
     */
    fun getTripDetailsSummary(startDateTime: OffsetDateTime, duration: Duration, transitCount: Int) : String{
        return getTripDetailsSummaryUseCase.resolveMessage(startDateTime, duration, transitCount)
    }

}
