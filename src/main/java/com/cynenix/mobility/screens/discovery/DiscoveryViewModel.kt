/*
 * Holds the discovery map screen's state: the active map searchable, a filter count and one-shot
 * location events that the screen observes. Location handling reads the permission manager's state
 * flow along two paths, an initial check that moves the map and a button click that animates it.
 * Each path keeps one coroutine job, which is cancelled before it is relaunched. Refreshing the
 * count from the station filter use case also recomputes the vehicle types passed to the public
 * transport searchable, so both are updated together.
 */
package com.cynenix.mobility.screens.discovery

import javax.inject.Named
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.meltarel.filter.extensions.getPublicTransportFilterOptions
import com.meltarel.filter.usecase.FilterSettingsUseCase
import com.meltarel.permission.PermissionManager
import com.meltarel.permission.allGranted
import com.meltarel.permission.anyDeniedPermanently
import com.meltarel.permission.locationPermissions
import com.cynenix.search.map.MapSearchable
import com.cynenix.tools.LiveDataViewModel
import com.cynenix.tools.SingleLiveEvent
import com.tallevex.aroundme.PublicTransportMapSearchable
import com.tallevex.aroundme.extension.activeFilters
import com.tallevex.aroundme.extension.isAllFiltersActive
import com.tallevex.aroundme.extension.toModalityFilterGroup
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class DiscoveryViewModel @Inject constructor(
    application: Application,
    internal val permissionManager: PermissionManager,
    private val publicTransportMapSearchable: PublicTransportMapSearchable,
    @Named("station") private val filterUseCase: FilterSettingsUseCase,
) : LiveDataViewModel<Any, DiscoveryEvent>(application) {

    internal val _animateToUserLocation = SingleLiveEvent<Unit>()
    internal val _moveToUserLocation = SingleLiveEvent<Unit>()
    internal val _showDefaultLocation = SingleLiveEvent<Unit>()
    internal val _requestLocationActivation = SingleLiveEvent<Unit>()
    private val _activeMapSearchable = MutableLiveData<MapSearchable>()

    val animateToUserLocation: LiveData<Unit> = _animateToUserLocation
    val moveToUserLocation: LiveData<Unit> = _moveToUserLocation
    val showDefaultLocation: LiveData<Unit> = _showDefaultLocation
    val requestLocationActivation: LiveData<Unit> = _requestLocationActivation
    val activeMapSearchable: LiveData<MapSearchable> = _activeMapSearchable
    /**
     * Starts at 0 until the first coroutine from refreshFilterCount writes the use case's
     * unchecked count.
     */
    private val _filterCount = MutableLiveData<Int>(0)
    val filterCount: LiveData<Int> = _filterCount

    private var locationPermissionClickJob: Job? = null
    private var locationPermissionObservationJob: Job? = null

    init {
        _activeMapSearchable.value = publicTransportMapSearchable
        refreshFilterCount()
    }

    override fun send(event: DiscoveryEvent) {
        when (event) {
            DiscoveryEvent.OnPositionRequestClicked -> onCurrentLocation()
        }
    }

    fun checkLocationPermission() {
        // Cancelling the previous job leaves a single collector, so repeated calls don't stack map
        // moves or permission requests.
        locationPermissionObservationJob?.cancel()
        locationPermissionObservationJob = viewModelScope.launch {
            permissionManager.permissionStatesFlow(*locationPermissions)
                .map { permissionStates -> permissionStates.allGranted() }
                .distinctUntilChanged()
                .collect { allGranted ->
                    if (allGranted) {
                        _moveToUserLocation.value = Unit
                    } else {
                        _showDefaultLocation.value = Unit
                        permissionManager.requestPermissions(*locationPermissions)
                    }
                }
        }
    }

    private fun onCurrentLocation() {
        locationPermissionClickJob?.cancel()
        locationPermissionClickJob = viewModelScope.launch {
            permissionManager.permissionStatesFlow(*locationPermissions)
                .map { permissionStates -> permissionStates.allGranted() }
                .collect { allGranted ->
                    if (allGranted) {
                        _animateToUserLocation.value = Unit
                    } else {
                        _showDefaultLocation.value = Unit
                        val result = permissionManager.requestPermissions(*locationPermissions)
                        // The activation prompt fires only when permissions are still not all
                        // granted and at least one is permanently denied; any other denial only
                        // shows the default location.
                        if (!result.allGranted() && result.anyDeniedPermanently()) {
                            _requestLocationActivation.value = Unit
                        }
                    }
                }
        }
    }

    fun refreshFilterCount() {
        viewModelScope.launch {
            // requireNotNull throws inside the coroutine if the use case returns null, and active
            // filters are refreshed only after the count is set.
            _filterCount.value = requireNotNull(filterUseCase.getUncheckedFilterCount())
            refreshActiveFilters()
        }
    }

    private suspend fun refreshActiveFilters() {
        val currentFilters = filterUseCase.getFilterOptions().getPublicTransportFilterOptions()
            ?.toModalityFilterGroup() ?: emptyList()

        val filtersAreFullActive = currentFilters.isAllFiltersActive()
        val filters = if (filtersAreFullActive) {
            emptyList()
        } else {
            // Example: active filters with vehicle types [A, B] and [B] flatten to [A, B, B], and
            // distinct leaves [A, B].
            currentFilters.activeFilters().map { it.vehicleTypes }.flatten().distinct()
        }
        publicTransportMapSearchable.onFilterChange(filters)
    }
}
