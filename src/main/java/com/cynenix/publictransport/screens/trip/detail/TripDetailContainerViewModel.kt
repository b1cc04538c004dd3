/*
 * Drives a trip detail screen. It restores a cached trip or loads one by id, exposes that trip and
 * a loading or error status as LiveData, forwards tracking events, and handles the locate-me
 * button through location permission checks. The view sends every input through sendAction. On
 * OnAttach, _selectedTripUI is filled either from the store or from getTripUI, and getTripUI also
 * stores the fetched trip so a later attach restores it. trackDetailView reads that selected trip,
 * so it has no effect until a trip has been set.
 */
package com.cynenix.publictransport.screens.trip.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.meltarel.permission.PermissionManager
import com.meltarel.permission.allGranted
import com.meltarel.permission.anyDeniedPermanently
import com.meltarel.permission.locationPermissions
import com.meltarel.publictransport.tracking.DetailViewParameters
import com.meltarel.publictransport.tracking.TrackTripDetailUseCase
import com.cynenix.data.Result
import com.cynenix.publictransport.screens.trip.detail.usecases.GetTripDetailsUiUseCase
import com.cynenix.publictransport.screens.trip.detail.usecases.StoreRestoreTripUiUseCase
import com.cynenix.publictransport.screens.trip.models.ui.LegOriginDestination
import com.cynenix.publictransport.screens.trip.models.ui.TripUI
import com.cynenix.publictransport.screens.trip.models.ui.TripUILeg
import com.cynenix.tools.DisposableViewModel
import com.cynenix.tools.SingleLiveEvent
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class TripDetailContainerViewModel @Inject constructor(
    private val trackTripDetailUseCase: TrackTripDetailUseCase,
    private val storeRestoreTripUiUseCase: StoreRestoreTripUiUseCase,
    private val getTripDetailsUiUseCase: GetTripDetailsUiUseCase,
    private val permissionManager: PermissionManager,
) : DisposableViewModel() {

    /**
     * Null when nothing has been restored or fetched yet, and again after OnClearCachedTrip.
     * Coroutines update it with postValue, while the clear action assigns it directly.
     */
    private val _selectedTripUI: MutableLiveData<TripUI?> by lazy { MutableLiveData<TripUI?>() }
    private val _getTripUI: MutableLiveData<TripDetailsViewDataStatus> by lazy {
        MutableLiveData<TripDetailsViewDataStatus>()
    }

    private val _animateToUserLocation: SingleLiveEvent<Unit> by lazy { SingleLiveEvent<Unit>() }
    private val _requestLocationActivation: SingleLiveEvent<Unit> by lazy { SingleLiveEvent<Unit>() }

    val selectTripUI: LiveData<TripUI?> by lazy {
        _selectedTripUI
    }

    val getTripUI: LiveData<TripDetailsViewDataStatus> by lazy {
        _getTripUI
    }

    val animateToUserLocation: LiveData<Unit> by lazy {
        _animateToUserLocation
    }

    val requestLocationActivation: LiveData<Unit> by lazy {
        _requestLocationActivation
    }

    internal fun sendAction(action: Actions) {
        when (action) {
            is Actions.OnAttach -> viewModelScope.launch {
                // A restored trip is posted as it is and leaves the loading status untouched. Only
                // when restoreTripUI returns null is the trip fetched by action.tripId, which
                // shows the loading state.
                storeRestoreTripUiUseCase.restoreTripUI().run {
                    if (this != null) {
                        _selectedTripUI.postValue(this)
                    } else {
                        getTripUI(action.tripId)
                    }
                }
            }

            is Actions.TrackDetailView -> trackDetailView(action)
            is Actions.TrackDetailTicket -> {
                // Tracking calls are forwarded straight from the action's fields and need no
                // selected trip.
                trackTripDetailUseCase.trackDetailTicketClick(action.routeId, action.price)
            }

            is Actions.TrackDetailExit -> {
                trackTripDetailUseCase.trackDetailExit(action.routeId)
            }

            // Clearing both the store and the in-memory trip means the next OnAttach fetches from
            // getTripDetailsUiUseCase again.
            Actions.OnClearCachedTrip -> {
                storeRestoreTripUiUseCase.clear()
                _selectedTripUI.value = null
            }

            is Actions.FinishLoading -> {
                // Only this action posts Loading(false). A successful fetch in getTripUI leaves
                // Loading(true) in place until the view sends FinishLoading, while an error
                // replaces it with Error.
                _getTripUI.postValue(TripDetailsViewDataStatus.Loading(false))
            }

            is Actions.OnPositionRequestClicked -> {
                onCurrentLocation()
            }
        }
    }

    private suspend fun getTripUI(tripId: String) {
        _getTripUI.postValue(TripDetailsViewDataStatus.Loading(true))
        // On failure the status carries only the throwable's message, which may be null. On
        // success the trip is posted first and then stored.
        when (val getTrip = getTripDetailsUiUseCase.getTripUI(tripId)) {
            is Result.Error -> _getTripUI.postValue(TripDetailsViewDataStatus.Error(getTrip.throwable.message))
            is Result.Success -> {
                _selectedTripUI.postValue(getTrip.value)
                storeRestoreTripUiUseCase.storeTripUI(getTrip.value)
            }
        }
    }

    private fun trackDetailView(action: Actions.TrackDetailView) {
        // Expects at least one LegOriginDestination leg, because first() and last() throw
        // otherwise. The origin comes from the first such leg and the destination from the last,
        // so a trip with a single such leg takes both from it.
        _selectedTripUI.value?.let { tripUI ->
            val origin = tripUI.legs.filterIsInstance<LegOriginDestination>().first().origin
            val destination = tripUI.legs.filterIsInstance<LegOriginDestination>().last().destinationInfo

            // ticketCTA is true exactly when the fare has a price. numberOfPTLegs counts only
            // PublicTransportUILeg legs, while distanceInMeters sums the distance of every leg.
            // liveNavigationCTA is always false.
            val detailViewParameters = DetailViewParameters(
                routeId = tripUI.id,
                ticketCTA = tripUI.fare.price != null,
                priceEUR = tripUI.fare.price?.amount,
                alarmCTA = action.isRsEnabled,
                liveNavigationCTA = false,
                rank = action.rank.toLong(),
                totalRoutesCount = action.totalTripsCount.toLong(),
                startName = origin.name,
                startLat = origin.location.latitude,
                startLon = origin.location.longitude,
                endName = destination.name,
                endLat = destination.location.latitude,
                endLon = destination.location.longitude,
                numberOfPTLegs = tripUI.legs.filterIsInstance<TripUILeg.PublicTransportUILeg>().size.toLong(),
                distanceInMeters = tripUI.legs.sumOf { leg -> leg.distanceInMeters }.toLong(),
                distanceInMinutes = tripUI.duration.toMinutes()
            )

            trackTripDetailUseCase.trackDetailView(detailViewParameters)
        }
    }

    private fun onCurrentLocation() {
        // With every location permission granted the camera signal fires; otherwise the permission
        // request starts.
        viewModelScope.launch {
            // Only the current permission state is read, once per click.
            permissionManager.permissionStatesFlow(*locationPermissions).map { it.allGranted() }.first().let { enabled ->
                if (enabled) {
                    // Assigning value rather than posting it relies on viewModelScope running on
                    // the main thread.
                    _animateToUserLocation.value = Unit
                } else {
                    requestLocationPermission()
                }
            }
        }
    }

    private suspend fun requestLocationPermission() {
        // This starts its own coroutine instead of suspending, so the caller's coroutine finishes
        // without waiting for the permission result.
        viewModelScope.launch {
            val states = permissionManager.requestPermissions(*locationPermissions)
            // The activation request only fires when permission is still missing and at least one
            // is denied permanently, since a plain denial can be asked again later. A grant moves
            // the camera as a click with permission does.
            if (states.allGranted()) {
                _animateToUserLocation.value = Unit
            } else if (states.anyDeniedPermanently()) {
                _requestLocationActivation.value = Unit
            }
        }
    }
}
