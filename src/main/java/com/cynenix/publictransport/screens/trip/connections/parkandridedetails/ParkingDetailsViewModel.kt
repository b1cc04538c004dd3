package com.cynenix.publictransport.screens.trip.connections.parkandridedetails

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cynenix.publictransport.screens.trip.mapper.ParkingDetailsItem

/**
 * Contains business logic for displaying parking availability details for a park and ride
 */
class ParkingDetailsViewModel : ViewModel() {
    private val _parkingDetails = MutableLiveData<ParkingDetailsState>()
    /**
     * Exposed as read-only LiveData so that only the view model can post states.
     */
    val parkingDetails: LiveData<ParkingDetailsState> get() = _parkingDetails

    fun onCreate(parkingDetails: List<ParkingDetailsItem>) {
        _parkingDetails.value = ParkingDetailsState.Success(parkingDetails)
    }
}
