/*
 * Fetches station or vehicle details through the service on the injected IO scheduler and turns
 * each HTTP response into a PointsDetailResponse state. Each stream first emits Loading, then maps
 * a 404 to ErrorNotFound and other codes to a success value carrying the configuration and body.
 * An exception in the stream becomes an Error value, so subscribers get a final state instead of
 * an onError.
 */
package com.cynenix.sharingmsp.io.pointdetail

import androidx.annotation.RestrictTo
import androidx.annotation.RestrictTo.Scope.LIBRARY

import com.cynenix.msp.configuration.MspConfiguration
import com.cynenix.sharingmsp.io.SharingMspService
import com.cynenix.sharingmsp.model.PointsDetailResponse

import io.reactivex.Observable
import io.reactivex.Scheduler
import javax.inject.Inject
import com.cynenix.injection.qualifiers.SchedulerIo

@RestrictTo(LIBRARY)
class RealPointsDetailInteractor @Inject constructor(
    @SchedulerIo private val ioScheduler: Scheduler,
    private val service: SharingMspService
) : PointsDetailInteractor {

    override fun getStationDetails(
        config: MspConfiguration,
        stationId: String
    ): Observable<PointsDetailResponse> {
        // Only config.id goes to the service; the whole configuration is kept for the success
        // value.
        return service.getStationDetails(config.id, stationId)
            .subscribeOn(ioScheduler)
            .map {
                // Only 404 is singled out; any other code takes the success branch, where
                // requireNotNull throws on a null body and onErrorReturn turns that into Error.
                when (it.code()) {
                    404 -> PointsDetailResponse.ErrorNotFound
                    else -> PointsDetailResponse.SuccessStation(config, requireNotNull(it.body()))
                }
            }
            .onErrorReturn { PointsDetailResponse.Error(it) }
            .startWith(PointsDetailResponse.Loading)
    }

    override fun getVehicleDetails(
        config: MspConfiguration,
        vehicleId: String
    ): Observable<PointsDetailResponse> {
        return service.getVehicleDetails(config.id, vehicleId)
            .subscribeOn(ioScheduler)
            .map {
                when (it.code()) {
                    // Unlike station details, a null body here yields ErrorNotFound rather than
                    // Error.
                    404 -> PointsDetailResponse.ErrorNotFound
                    else -> it.body()?.let { info ->
                        PointsDetailResponse.SuccessVehicle(
                            config,
                            info
                        )
                    }
                        ?: PointsDetailResponse.ErrorNotFound
                }
            }
            .onErrorReturn { PointsDetailResponse.Error(it) }
            .startWith(PointsDetailResponse.Loading)
    }
}
