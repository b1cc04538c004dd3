/*
 * Implements the repository by combining a permission check, the device location source and a
 * remote service. getUserLocation checks location permissions and waits briefly for one fix, and
 * it turns any failure into null. The other calls reach the service on IO threads. Departures come
 * back wrapped in a success or failure result, stops come as a one-element cold flow, and journeys
 * come from an Rx single that is awaited on the IO scheduler. Vehicle type lists are sent as a
 * single comma-joined string, or as null when empty.
 */
package com.tallevex.aroundme.io

import com.cynenix.injection.qualifiers.SchedulerIo
import com.meltarel.permission.PermissionManager
import com.meltarel.permission.allGranted
import com.meltarel.permission.locationPermissions
import com.cynenix.data.Location
import com.cynenix.mapabstraction.LocationSource
import com.cynenix.mapabstraction.toFlow
import com.cynenix.utils.throwIfCancellationException
import com.tallevex.aroundme.models.StopsResponse
import com.tallevex.aroundme.screens.departuredetails.DepartureDetails
import com.tallevex.aroundme.screens.stationmonitor.StopDeparturesResponse
import io.reactivex.Scheduler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import javax.inject.Inject

class PublicTransportAroundMeRemoteRepo @Inject constructor(
    @SchedulerIo private val ioScheduler: Scheduler,
    private val permissionManager: PermissionManager,
    private val service: PublicTransportAroundMeService,
    private val locationSource: LocationSource,
) : PublicTransportAroundMeRepository {

    /**
     * Any exception, whether a missing permission, a timeout or a location error, is caught below
     * and yields null, so callers cannot tell why no location came back.
     */
    override suspend fun getUserLocation(): Location? = try {
        with(permissionManager) {
            val permissions = locationPermissions
            val arePermissionsGranted = getPermissionStates(*permissions).allGranted()
            if (!arePermissionsGranted) {
                // Thrown only to jump to the catch block, which maps it to null.
                throw SecurityException("User didn't give permission for accessing location!")
            }

            // Waits at most 500 ms for the first location. On timeout the
            // TimeoutCancellationException, which is an Exception, is caught below and gives null.
            withTimeout(500) {
                locationSource
                    .toFlow()
                    .map {
                        Location(
                            latitude = it.latitude,
                            longitude = it.longitude
                        )
                    }.first()
            }
        }
    } catch (e: Exception) {
        null
    }


    override suspend fun getStopDepartures(
        id: String,
        vehicleTypes: List<String>
    ): StopDeparturesResponse = withContext(Dispatchers.IO) {
        try {
            // For example, ["bus", "tram"] becomes "bus,tram", while an empty list sends null
            // instead of an empty string.
            val vehicles = if (vehicleTypes.isEmpty()) null else vehicleTypes.joinToString(",")
            val departures = service.fetchStopDepartures(
                id = id,
                types = vehicles
            )
            StopDeparturesResponse.Success(departures)
        } catch (ex: Throwable) {
            // Coroutine cancellation is rethrown so it is not reported as a Failure; every other
            // error becomes StopDeparturesResponse.Failure.
            ex.throwIfCancellationException()
            StopDeparturesResponse.Failure(ex)
        }
    }

    override fun getStops(
        northEast: String,
        southWest: String,
        zoomLevel: Int,
        includedVehicles: List<String>
    ): Flow<StopsResponse> {
        val vehicleTypes = if (includedVehicles.isEmpty()) null else
            includedVehicles.joinToString(",")
        // This is a cold flow, so the request runs again each time the flow is collected. flowOn
        // moves it to the IO dispatcher, and errors reach the collector unwrapped.
        return flow {
            val stops = service.getStops(northEast, southWest, zoomLevel, vehicleTypes)
            emit(stops)
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Unlike getStopDepartures, this does not wrap failures: an error from the single is thrown
     * out of await to the caller.
     */
    override suspend fun getJourneys(journeyId: String, stopId: String?): DepartureDetails =
        service.getJourneys(journeyId, stopId)
            .subscribeOn(ioScheduler)
            .await()

    companion object
}
