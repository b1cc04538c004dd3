/*
 * Declares how the library loads detail results for a station or a vehicle as an observable
 * stream, each call keyed by a configuration and an identifier.
 */
package com.cynenix.sharingmsp.io.pointdetail

import androidx.annotation.RestrictTo
import androidx.annotation.RestrictTo.Scope.LIBRARY

import com.cynenix.msp.configuration.MspConfiguration
import com.cynenix.sharingmsp.model.PointsDetailResponse

import io.reactivex.Observable

@RestrictTo(LIBRARY)
interface PointsDetailInteractor {
    fun getStationDetails(config: MspConfiguration, stationId: String): Observable<PointsDetailResponse>
    fun getVehicleDetails(config: MspConfiguration, vehicleId: String): Observable<PointsDetailResponse>
}
