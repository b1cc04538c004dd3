/*
 * Represents each state of loading a point's details as one sealed set, so a `when` over it can
 * cover every case.
 */
package com.cynenix.sharingmsp.model

import com.cynenix.msp.configuration.MspConfiguration

sealed class PointsDetailResponse {
    data class SuccessStation(
            val config: MspConfiguration,
            val detailStationModel: DetailStationModel
    ) : PointsDetailResponse()

    data class SuccessVehicle(
            val config: MspConfiguration,
            val detailVehicleModel: DetailVehicleModel
    ) : PointsDetailResponse()

    data class Error(
            val throwable: Throwable
    ) : PointsDetailResponse()

    /**
     * Unlike Error, this case carries no cause.
     */
    object ErrorNotFound : PointsDetailResponse()

    object Loading : PointsDetailResponse()
}
