/*
 * Callback contract through which station rows report a tapped vehicle.
 */
package com.cynenix.bikesharing.screen.station

import com.cynenix.sharingmsp.model.DetailVehicleModel

interface OnVehicleClickedListener {
    fun clicked(detailVehicleModel: DetailVehicleModel)
}
