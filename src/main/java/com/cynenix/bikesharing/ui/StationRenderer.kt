/*
 * Contract for turning station and vehicle detail models into display strings; one method instead
 * writes a vehicle picture directly into a given ImageView.
 */
package com.cynenix.bikesharing.ui

import android.widget.ImageView
import com.cynenix.sharingmsp.model.DetailStationModel
import com.cynenix.sharingmsp.model.DetailVehicleModel

interface StationRenderer {

    fun renderStationTitle(detailStationModel: DetailStationModel): String

    fun renderSecondaryAddress(detailStationModel: DetailStationModel): String

    fun renderTotalCapacity(detailStationModel: DetailStationModel): String

    fun renderAvailableVehicles(detailStationModel: DetailStationModel): String

    fun renderVehicleImage(detailVehicleModel: DetailVehicleModel, imageView: ImageView)

    fun renderVehicleDescription(detailVehicleModel: DetailVehicleModel): String
}
