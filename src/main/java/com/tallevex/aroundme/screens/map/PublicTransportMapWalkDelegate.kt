package com.tallevex.aroundme.screens.map

import com.meltarel.flavor.injection.SchedulerComputation
import com.meltarel.flavor.injection.SchedulerMain
import android.app.Application

import com.meltarel.permission.PermissionManager
import com.meltarel.permission.allGranted
import com.meltarel.permission.locationPermissions
import com.cynenix.data.Place
import com.cynenix.geojson.Feature
import com.cynenix.geojson.FeatureCollection
import com.cynenix.geojson.LineString
import com.cynenix.geojson.boundingBoxOf
import com.cynenix.mapabstraction.CameraUpdate
import com.cynenix.mapabstraction.LocationSource
import com.cynenix.mapabstraction.MapController
import com.cynenix.mapabstraction.toBoundingBox
import com.cynenix.mapabstraction.toObservable
import com.cynenix.tools.addTo
import com.cynenix.utils.locationString
import com.cynenix.walk.extensions.toUILegPath
import com.cynenix.walk.models.ApiTripLeg
import com.cynenix.walk.models.TripType
import com.cynenix.walk.network.WalkService
import com.tallevex.aroundme.models.Walk
import com.tallevex.aroundme.utils.applyDarkOrLightProperties
import com.tallevex.aroundme.utils.toPlace
import com.tallevex.aroundme.utils.ui.DrawableDelegate
import com.tallevex.aroundme.utils.walkGeoJsonLayer

import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx2.asObservable

import timber.log.Timber

import java.util.Optional
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Responsible for initiating walks to [Place]s and drawing them onto the map
 */
class PublicTransportMapWalkDelegate @Inject constructor(
    private val drawableDelegate: DrawableDelegate,
    private val permissionManager: PermissionManager,
    private val locationSource: LocationSource,
    private val walkService: WalkService,
    @SchedulerMain private val mainScheduler: Scheduler,
    @SchedulerComputation private val computationScheduler: Scheduler,
    private val application: Application
) {

    private var mapController: MapController? = null
    private var walkResponseListener: ((walk: Walk?) -> Unit)? = null

    private val routeDisposable by lazy { CompositeDisposable() }

    private val walkingPathLayer by lazy {
        walkGeoJsonLayer(
            color = drawableDelegate.getWalkingPathColor(),
            name = "pt_walking_path",
            lineWidth = 9.5f
        )
    }

    /**
     * Call when the map is ready/has been reclaimed
     */
    fun mapReady(
        map: MapController,
        walkResponseListener: ((walk: Walk?) -> Unit)?
    ) {
        // Stores the listener here, so it is replaced each time the map is claimed.
        this.mapController = map
        this.walkResponseListener = walkResponseListener
        // The layer is created once and reused across claims, so it must be removed again in
        // reclaimMap.
        map.addLayer(walkingPathLayer)
    }

    /**
     * Call before the map is reclaimed to another screen to remove all listeners / layers etc...
     * to avoid memory leaks
     *
     * @param map The map to reclaim
     */
    fun reclaimMap(
        map: MapController
    ) {
        // Pending requests are stopped before the layer is removed, so no result is drawn onto a
        // reclaimed map.
        clearWalkRoute()
        map.removeLayer(walkingPathLayer)
        this.mapController = null
    }

    /**
     * Draws the walk route from the current user location to the given place and basically
     * just moves camera to that location plus zoom level/padding to ensure the walk route is
     * as visible as possible. When finished, calls the walkResponseListener
     *
     * @param destination The destination you want to draw
     * @param maxWalkDistance Maximum walking distance passed on to the trip request
     *
     * @see [clearWalkRoute]
     */
    fun drawRouteToPoint(
        destination: Place?,
        maxWalkDistance: Int?
    ) {
        // Cancels any in-flight request first so that a slower earlier response cannot overwrite
        // the route for the new destination.
        routeDisposable.clear()
        // Clears the drawn path and tells the listener there is no walk before a new request
        // starts; a null destination therefore just clears the route.
        setWalk(walkingInfo = null)
        if (destination == null) {
            return
        }
        getWalkingInfo(destination, maxWalkDistance)
            .subscribe(
                { setWalk(it.orElse(null)) },
                { error ->
                    Timber.e(error)
                }
            )
            .addTo(routeDisposable)
    }

    /**
     * Stop the walking route drawn by [drawRouteToPoint]
     */
    fun clearWalkRoute() {
        // Disposes pending requests before clearing the layer so a late response cannot redraw the
        // path afterwards.
        routeDisposable.clear()
        walkingPathLayer.features = (null)
    }

    private fun setWalk(walkingInfo: ApiTripLeg.WalkingLeg?) {
        // Removes the previous path first, so a null leg leaves the map empty.
        walkingPathLayer.features = (null)
        if (walkingInfo == null) {
            walkResponseListener?.invoke(null)
            return
        }

        val uiLegPath = walkingInfo.shape.toUILegPath()

        // GeoJSON positions are ordered longitude then latitude, so each point is written in that
        // order.
        val lineString = uiLegPath.polylines.map {
            listOf(
                it.longitude,
                it.latitude
            )
        }.let { LineString(it) }
        val featureCollection = FeatureCollection.fromFeatures(*arrayOf(Feature(lineString)))

        val walk = Walk(
            duration = walkingInfo.duration.value.toLong(),
            distance = walkingInfo.distance.value.toDouble(),
            geojson = featureCollection
        )

        walkingPathLayer.features = (walk.geojson.applyDarkOrLightProperties(application))

        // Fits the camera to the leg's bounding box with 128 of padding; without a map controller
        // the camera does not move, but the listener is still called.
        mapController?.animateCamera(
            CameraUpdate.Factory.boundingBox(
                boundingBoxOf(uiLegPath.lineString.coordinates).toBoundingBox(),
                padding = 128
            )
        )
        walkResponseListener?.invoke(walk)
    }

    /**
     * A Single which emits the walking leg from the location of the user to the location of [destination],
     * or an empty Optional when the response has none.
     *
     * @param destination The destination you want to get walking information for
     */
    fun getWalkingInfo(destination: Place, maxWalkDistance: Int? = null): Single<Optional<ApiTripLeg.WalkingLeg>> {
        // Emits once after the location-permission state is first read, whatever it is: the filter
        // passes every value, so denied permission still reaches the location lookup.
        return permissionManager
            .permissionStatesFlow(*locationPermissions)
            .map { it.allGranted() }
            .asObservable()
            .subscribeOn(computationScheduler)
            .filter { true }
            .take(1)
            .switchMap {
                // Each location wait is limited to 1000 ms; if no fix arrives in that time the
                // Single fails and the error goes to the subscriber's error handler.
                locationSource
                    .toObservable()
                    .timeout(1000, TimeUnit.MILLISECONDS)
            }
            .firstOrError()
            .flatMap { location ->
                walkService.getTrips(
                    origin = com.cynenix.data.Location(location.latitude, location.longitude)
                        .toPlace().location.locationString(),
                    destination = destination.location.locationString(),
                    walkToStationMaxDistanceMeters = maxWalkDistance
                )
            }
            .map {
                // Only the first PURE_WALK trip is used, and from it only the first walking leg;
                // if either is missing the Single emits an empty Optional, as RxJava emits no null.
                Optional.ofNullable(it.trips
                    .firstOrNull { trip -> trip.type == TripType.PURE_WALK }
                    ?.legs
                    ?.firstOrNull { leg -> leg is ApiTripLeg.WalkingLeg } as? ApiTripLeg.WalkingLeg)
            }
            .observeOn(mainScheduler)
    }
}
