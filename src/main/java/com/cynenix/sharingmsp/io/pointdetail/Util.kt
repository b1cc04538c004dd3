/*
 * Extension functions that read the integration id or city id from the model behind a VehiclePoint
 * or StationPoint; any other Point yields null.
 */
package com.cynenix.sharingmsp.io.pointdetail

import com.cynenix.search.model.Point
import com.cynenix.sharingmsp.model.firebase.StationPoint
import com.cynenix.sharingmsp.model.firebase.VehiclePoint

fun Point.getProviderId(): String? {
    return when (this) {
        is VehiclePoint -> firebaseVehicleModel.integrationId
        is StationPoint -> firebaseStationModel.integrationId
        else -> null
    }
}

/**
 * Same type dispatch as getProviderId, reading cityId instead.
 */
fun Point.ctyId(): String? {
    return when (this) {
        is VehiclePoint -> firebaseVehicleModel.cityId
        is StationPoint -> firebaseStationModel.cityId
        else -> null
    }
}
