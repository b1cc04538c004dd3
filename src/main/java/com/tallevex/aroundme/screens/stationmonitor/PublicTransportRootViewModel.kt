/*
 * Switches a public transport map between a station search screen and a station monitor screen,
 * and keeps the map's controls in step with that choice. The constructor subscribes to the
 * searchable's selected stops, walk routes and host UI actions, which feed `_screenState`,
 * `walkInfo` and `goBack`. Each distinct screen value passing through `screenState` sets button
 * visibility and attribution padding on the map before reaching observers.
 */
package com.tallevex.aroundme.screens.stationmonitor

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.cynenix.search.map.HostUiAction
import com.cynenix.tools.ResourceProvider
import com.cynenix.utils.distinctUntilChanged
import com.cynenix.utils.map
import com.tallevex.aroundme.PublicTransportMapSearchable
import com.tallevex.aroundme.R
import com.tallevex.aroundme.models.PublicTransportPoint
import com.tallevex.aroundme.models.SelectedStopResponse
import com.tallevex.aroundme.models.Walk

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.rx2.asFlow

import timber.log.Timber
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class PublicTransportRootViewModel @Inject constructor(
    private val publicTransportMapSearchable: PublicTransportMapSearchable,
    resourceManager: ResourceProvider
) : ViewModel() {

    /**
     * Starts on StationSearch, so `goBack` returns false until a stop has been selected.
     */
    private val _screenState = MutableLiveData<PublicTransportScreen>(PublicTransportScreen.StationSearch)

    // Adjusts the map controls to the current screen before passing the state on
    val screenState: LiveData<PublicTransportScreen> =
        _screenState.distinctUntilChanged().map { screen ->
            val isStationMonitor = screen is PublicTransportScreen.StationMonitor
            // The back button shows only on the monitor screen, while the search field and filter
            // button show only on the search screen.
            val isStationSearch = screen is PublicTransportScreen.StationSearch
            publicTransportMapSearchable.setBackButtonVisibility(isStationMonitor)
            publicTransportMapSearchable.setStationSearchVisibility(isStationSearch)
            publicTransportMapSearchable.setFilterButtonVisibility(isStationSearch)
            // The monitor screen uses the larger bottom padding, and every other screen uses the
            // default.
            publicTransportMapSearchable.adjustAttributionPadding(
                if (isStationMonitor) {
                    resourceManager.getDimensionPixelSize(R.dimen.publictransport_aroundme_map_bottom_padding_large)
                } else {
                    resourceManager.getDimensionPixelSize(R.dimen.publictransport_aroundme_map_bottom_padding_default)
                }
            )
            // The screen passes through unchanged, because the map step exists only for its
            // effects on the map.
            screen
        }

    private val _walkInfo = MutableLiveData<Walk?>()
    val walkInfo: LiveData<Walk?> = _walkInfo

    init {
        // Only Success responses open the monitor. The cast assumes the selection is a
        // PublicTransportPoint, and a failed cast is logged by `catch`, which then ends this
        // collection.
        publicTransportMapSearchable.selectedPoint().asFlow()
            .filterIsInstance<SelectedStopResponse.Success>()
            .map { it.selected as PublicTransportPoint }
            .catch { Timber.e(it) }
            .onEach(::selectedPoint)
            .launchIn(viewModelScope)

        publicTransportMapSearchable.walkRouteResponse().asFlow()
            .catch { Timber.e(it) }
            .onEach {
                // Any response other than Successful clears the walk info to null.
                _walkInfo.value = when(it) {
                    is WalkRouteResponse.Successful -> it.walk
                    else -> null
                }
            }
            .launchIn(viewModelScope)

        publicTransportMapSearchable.hostUiAction()
            .catch { Timber.e(it) }
            .onEach {
                // A back click from the host goes through `goBack`, and its Boolean result is
                // ignored here.
                if (it == HostUiAction.BackButtonClicked) {
                    goBack()
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Returns true only when leaving the monitor used up the back press. False lets the caller
     * handle back some other way.
     */
    fun goBack(): Boolean {
        val screen = _screenState.value
        return if (screen is PublicTransportScreen.StationMonitor) {
            _screenState.value = PublicTransportScreen.StationSearch
            // The station is deselected on the map after the screen switches back to search.
            publicTransportMapSearchable.deselectCurrentStation()
            true
        } else {
            false
        }
    }

    private fun selectedPoint(publicTransportPoint: PublicTransportPoint?) {
        // A null point falls back to the search screen.
        _screenState.value = if (publicTransportPoint != null) {
            PublicTransportScreen.StationMonitor(publicTransportPoint)
        } else {
            PublicTransportScreen.StationSearch
        }
    }
}
