/*
 * Library-internal contract for station detail rendering: two methods turn a DetailStationModel
 * into capacity and availability strings, and two handle a vehicle at the station, one loading its
 * image into an ImageView and one returning its description text.
 */
package com.cynenix.carsharing.ui.renderer

import android.widget.ImageView
import androidx.annotation.RestrictTo
import com.cynenix.sharingmsp.model.DetailStationModel
import com.cynenix.sharingmsp.model.DetailVehicleModel

@RestrictTo(RestrictTo.Scope.LIBRARY)
internal interface StationRenderer {

    fun renderTotalCapacity(detailStationModel: DetailStationModel): String
    fun renderAvailableVehicles(detailStationModel: DetailStationModel): String
    fun renderVehicleImage(detailVehicleModel: DetailVehicleModel, imageView: ImageView)
    fun renderVehicleDescription(detailVehicleModel: DetailVehicleModel): String
}
