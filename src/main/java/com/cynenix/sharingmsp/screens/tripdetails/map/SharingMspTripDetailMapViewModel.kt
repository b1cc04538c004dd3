/*
 * Holds map state for the trip details screen: bottom padding, whether the user's location can be
 * used, and events to zoom to the user or show a permission rationale. Construction starts
 * combining permission states with GPS status into the availability value. A location button click
 * zooms when location is available and otherwise requests permissions, emitting zoom or rationale
 * from the result.
 */
package com.cynenix.sharingmsp.screens.tripdetails.map

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.meltarel.permission.PermissionManager
import com.meltarel.permission.allGranted
import com.meltarel.permission.anyDeniedPermanently
import com.meltarel.permission.anyGranted
import com.meltarel.permission.anyShouldShowRational
import com.meltarel.permission.locationPermissions
import com.cynenix.mapabstraction.StatusChanges
import com.cynenix.tools.DisposableViewModel
import com.cynenix.tools.SingleLiveEvent
import dagger.Lazy
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class SharingMspTripDetailMapViewModel @Inject constructor(
    private val permissionManager: PermissionManager,
    private val gpsStatusChanges: Lazy<StatusChanges>,
) : DisposableViewModel() {

    private val mapBottomPadding = MutableLiveData<Int>()
    fun mapBottomPadding(): LiveData<Int> = mapBottomPadding

    private val locationAvailableLiveData = MutableLiveData<Boolean>()
    fun locationAvailable(): LiveData<Boolean> = locationAvailableLiveData

    private val zoomToUserLocation = SingleLiveEvent<Unit>()
    fun zoomToUserLocation(): LiveData<Unit> = zoomToUserLocation

    private val showRationaleDialog = SingleLiveEvent<Unit>()
    fun showRationaleDialog(): LiveData<Unit> = showRationaleDialog

    init {
        updateLocationPermission()
    }

    fun setBottomSheepBottomDistance(distance: Int) {
        mapBottomPadding.value = distance
    }

    fun locationButtonClicked() {
        // A null value counts as unavailable and leads to a permission request. It is null until
        // the combined flow first emits.
        if (locationAvailableLiveData.value == true) {
            zoomToUserLocation.value = Unit
        } else {
            requestLocationPermission()
        }
    }

    private fun requestLocationPermission() {
        viewModelScope.launch {
            val results = permissionManager.requestPermissions(*locationPermissions)
            // Branches are checked in order, so one granted permission zooms even if others are
            // denied. If no branch matches, nothing is emitted.
            when {
                results.anyGranted() -> zoomToUserLocation.value = Unit
                results.anyShouldShowRational() -> showRationaleDialog.value = Unit
                results.anyDeniedPermanently() -> showRationaleDialog.value = Unit
            }
        }
    }

    // Location is available only when all location permissions are granted and GPS is on.
    private fun updateLocationPermission() {
        // combine emits only after both the permission flow and the GPS flow have emitted, so
        // availability stays null until then.
        permissionManager.permissionStatesFlow(*locationPermissions)
            .map { it.allGranted() }
            .distinctUntilChanged()
            .combine(gpsStatusChanges.get().statusChanges.distinctUntilChanged()) { grantedFlag, status ->
                val isLocationAvailable = grantedFlag && status
                // Setting value directly relies on viewModelScope running on the main dispatcher.
                locationAvailableLiveData.value = isLocationAvailable
            }
            .launchIn(viewModelScope)
    }
}
