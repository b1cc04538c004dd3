/*
 * Turns a tap on the rent button into a one-shot deep-link event. It reads the vehicle currently
 * selected on the injected map searchable. Only when that vehicle's integration type is "deeplink"
 * does it publish the configuration with the app and store URLs for an observer of deepLink() to
 * act on.
 */
package com.meltarel.mopedsharing.screens.mapcontent

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.meltarel.mopedsharing.searchables.MopedSharingMapSearchable
import com.cynenix.msp.configuration.MspConfiguration
import com.cynenix.sharingmsp.model.PointsDetailResponse
import com.cynenix.tools.SingleLiveEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class MopedSharingContentViewmodel @Inject constructor(
        val mapSearchable: MopedSharingMapSearchable
) : ViewModel() {

    private val deepLink = SingleLiveEvent<Triple<MspConfiguration, String?, String?>>()
    fun deepLink(): LiveData<Triple<MspConfiguration, String?, String?>> = deepLink

    fun rentButtonClicked() {
        val selectedPointValue = mapSearchable.selectedPointDetail.value
        // Any other value, including null, throws IllegalStateException rather than emitting.
        val vehicle = (selectedPointValue as? PointsDetailResponse.SuccessVehicle)
                ?: throw IllegalStateException("Rent button clicked but no vehicle details.")

        val (mspConfiguration, detailVehicleModel) = vehicle

        if (detailVehicleModel.integration?.type == "deeplink") {
            deepLink.value = Triple(mspConfiguration, detailVehicleModel.appUrl(), detailVehicleModel.storeUrl())
        }
    }
}
