/*
 * Backs a pin-drop map screen. Once the map reports ready, it checks location permissions and GPS
 * status once and posts whether the first zoom may happen. Each pin position passed to
 * reverseGeocode is debounced, looked up through the search service and posted as Loading, then
 * Success or Failed. Success carries the place and its distance from the first resolved pin. Both
 * pipelines collect on the IO dispatcher in viewModelScope, and results reach observers through
 * postValue.
 */
package com.meltarel.search.places.pindrop

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meltarel.permission.PermissionManager
import com.meltarel.permission.allGranted
import com.meltarel.permission.locationPermissions
import com.cynenix.commons.Flavor
import com.cynenix.data.Location
import com.cynenix.data.Place
import com.cynenix.location.DefaultLocationProvider
import com.cynenix.mapabstraction.BoundingBox
import com.cynenix.mapabstraction.LatLng
import com.cynenix.mapabstraction.StatusChanges
import com.cynenix.mapabstraction.distanceTo
import com.cynenix.search.SearchService
import com.cynenix.utils.throwIfCancellationException
import com.meltarel.flavor.injection.IoDispatcher
import dagger.Lazy
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Collaborators are mostly injected as Lazy, so their get() runs only when a pipeline first needs
 * them, not at construction.
 */
@HiltViewModel
class PinDropMapViewModel @Inject constructor(
    private val flavor: Lazy<Flavor>,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    private val searchService: Lazy<SearchService>,
    permissionManager: Lazy<PermissionManager>,
    gpsStatusChanges: Lazy<StatusChanges>,
    defaultLocationProvider: DefaultLocationProvider
) : ViewModel() {
    companion object {
        private val ZERO_COORDINATES = LatLng(0.0, 0.0)
    }


    private val firstZoomData: MutableLiveData<Boolean> by lazy { MutableLiveData() }
    private val reverseGeocodingData: MutableLiveData<ReverseGeocodingResponseState> by lazy {
        MutableLiveData()
    }

    /**
     * Set once, by the first successful lookup, and then used as the reference point for every
     * later distance.
     */
    private var firstPinDropPosition: LatLng? = null

    private val mapReady = MutableSharedFlow<Unit>()
    // The last target is replayed, so one reported before listenUpdates subscribes on the IO dispatcher is not lost.
    private val reverseGeocodingUpdates = MutableSharedFlow<LatLng>(replay = 1)

    val firstZoom: LiveData<Boolean> by lazy { firstZoomData }
    val reverseGeocoding: LiveData<ReverseGeocodingResponseState> by lazy {
        reverseGeocodingData
    }
    /**
     * Requires the provider's defaultBounds to be non-null when this is first read, or the !!
     * throws.
     */
    val defaultLocationBounds: BoundingBox by lazy { defaultLocationProvider.defaultBounds!! }

    init {
        // Each onMapReady emission runs this block again and posts a fresh first-zoom decision.
        mapReady.onEach {
            // combine emits only after both the permission flow and the GPS flow have emitted at
            // least once, so first() can suspend until both report.
            val firstZoomFlow = permissionManager.get()
                .permissionStatesFlow(*locationPermissions)
                .map { it.allGranted() }
                .combine(gpsStatusChanges.get().statusChanges.distinctUntilChanged()) { permissionGranted, gpsStatus ->
                    permissionGranted && gpsStatus
                }
                .catch { e ->
                    e.throwIfCancellationException()
                    Timber.e(e)
                    // A failure in either source counts as not allowed, so observers get false
                    // instead of no value.
                    emit(false)
                }
            // Only the first combined value is used; later permission or GPS changes are ignored
            // until the map is ready again.
            firstZoomData.postValue(firstZoomFlow.first())
        }
            .flowOn(ioDispatcher)
            .launchIn(viewModelScope)

        listenUpdates()
    }

    /**
     * Called from init, so collection starts when the ViewModel is created. Replay on
     * reverseGeocodingUpdates keeps a target sent before the subscription is in place.
     */
    private fun listenUpdates() {
        // With the 2000 ms debounce, pins at A, then B 500 ms later, then quiet lead to one
        // lookup, for B only.
        reverseGeocodingUpdates
            .debounce(2000)
            // Skip positions near (0, 0) until the map has a real position
            .dropWhile { it.distanceTo(ZERO_COORDINATES) < 100 }
            .map { searchForPlace(it) }
            .catch { e ->
                e.throwIfCancellationException()
                reverseGeocodingData.postValue(
                    ReverseGeocodingResponseState.Failed(e)
                )
                Timber.e(e)
            }
            .onEach { (place, location) ->
                firstPinDropPosition = firstPinDropPosition ?: location
                reverseGeocodingData.postValue(
                    ReverseGeocodingResponseState.Success(
                        place,
                        location.distanceTo(firstPinDropPosition ?: location)
                    )
                )
            }
            .flowOn(ioDispatcher)
            .launchIn(viewModelScope)
    }

    /**
     * Loading is posted at once, even though the lookup itself waits for the debounce.
     */
    fun reverseGeocode(latLng: LatLng) {
        reverseGeocodingData.postValue(ReverseGeocodingResponseState.Loading)
        viewModelScope.launch { reverseGeocodingUpdates.emit(latLng) }
    }

    fun onMapReady() {
        viewModelScope.launch { mapReady.emit(Unit) }
    }

    /**
     * A thrown error or a null result both fall back to a coordinate-only place, so this returns a
     * place unless the call was cancelled.
     */
    private suspend fun searchForPlace(location: LatLng): Pair<Place, LatLng> {
        val result = runCatching { searchService.get().getPlaces(location.toLocation().toString()) }
        result.exceptionOrNull()?.let { e ->
            e.throwIfCancellationException()
            Timber.w(e, "Could not reverse geocode $location")
        }
        val place = result.getOrNull()
        if (place != null) {
            return place to location
        }
        return getLatLngPlace(location.toLocation()) to location
    }

    private fun getLatLngPlace(location: Location): Place {
        // Rounds to three decimals in the default locale, so 52.52001 and 13.40495 give the label
        // "52.520, 13.405".
        val formattedLatitude = String.format("%.3f", location.latitude)
        val formattedLongitude = String.format("%.3f", location.longitude)
        return Place(
            name = location.toString(),
            id = "",
            label = "$formattedLatitude, $formattedLongitude",
            location = location,
            icon = Place.ICON_INTERNAL
        )
    }

    private fun LatLng.toLocation(): Location = Location(latitude, longitude)

    sealed class ReverseGeocodingResponseState {
        object Loading : ReverseGeocodingResponseState()
        data class Success(val tripResponse: Place, val distanceFromFirst: Float) :
            ReverseGeocodingResponseState()

        data class Failed(val throwable: Throwable) : ReverseGeocodingResponseState()
    }
}
