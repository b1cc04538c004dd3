/*
 * Coordinates the public transport map by tracking the selected stop or point and publishing it,
 * along with a walking-route result, through two replaying relays. The map delegates receive the
 * map lifecycle: pins and walk route always, city-level pins only when that flag is set. onAttach
 * stores the controller and wires the delegates. Each selection, whether from a pin tap,
 * selectStation or a restored earlier selection, ends in selectPoint, which updates the pins,
 * starts route drawing and measures walking distance. Walking distance comes from the walk
 * delegate, falls back to a straight-line distance on error, and becomes NoWalkRoute without a
 * user location.
 */
package com.tallevex.aroundme

import com.meltarel.flavor.injection.IoDispatcher
import com.jakewharton.rxrelay2.BehaviorRelay
import com.cynenix.extension.haversineDistanceInMeter
import com.cynenix.geojson.FeatureCollection
import com.cynenix.mapabstraction.BoundingBox
import com.cynenix.mapabstraction.CameraUpdate
import com.cynenix.mapabstraction.LatLng
import com.cynenix.mapabstraction.MapController
import com.cynenix.mapabstraction.toCommaString
import com.cynenix.search.map.city.CityLevelDelegate
import com.cynenix.search.model.Point
import com.cynenix.tools.addTo
import com.tallevex.aroundme.extension.toLatLng
import com.tallevex.aroundme.extension.toPublicTransportPoint
import com.tallevex.aroundme.extension.toPublicTransportZoomLevels
import com.tallevex.aroundme.io.PublicTransportAroundMeRepository
import com.tallevex.aroundme.models.PublicTransportPoint
import com.tallevex.aroundme.models.SelectedStopResponse
import com.tallevex.aroundme.models.Walk
import com.tallevex.aroundme.screens.map.PublicTransportMapPinsDelegate
import com.tallevex.aroundme.screens.map.PublicTransportMapWalkDelegate
import com.tallevex.aroundme.screens.stationmonitor.WalkRouteResponse
import com.tallevex.aroundme.screens.stationmonitor.WalkRouteResponse.NoWalkRoute
import com.tallevex.aroundme.usecases.IzanamiAroundMeUseCase
import com.tallevex.aroundme.utils.toPlace
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import timber.log.Timber
import javax.inject.Inject
import javax.inject.Singleton

/**
 * As a singleton, the relays keep their last values across detach and attach, which prepareMap
 * relies on to restore the previous selection.
 */
@Singleton
class PublicTransportMapManager @Inject constructor(
    private val mapPinsDelegate: PublicTransportMapPinsDelegate,
    private val mapWalkDelegate: PublicTransportMapWalkDelegate,
    private val stationInteractor: PublicTransportAroundMeRepository,
    private val publicTransportAroundMeRepository: PublicTransportAroundMeRepository,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    private val izanamiAroundMeUseCase: IzanamiAroundMeUseCase
) : PublicTransportMapInterface {

    /**
     * Holds the single pending stop-detail lookup; it is cancelled when a new station is selected,
     * a pin is tapped or the selection is cleared.
     */
    private var fetchStationDetailJob: Job? = null
    /**
     * Set only between onAttach and onDetach; camera moves and map reclaiming are skipped through
     * safe calls while it is null.
     */
    private var mapController: MapController? = null
    private var showCityPins = false

    /**
     * Starts with no value and replays only the latest selection to each new subscriber, so a
     * screen that subscribes late still sees the current state.
     */
    private val selectedPointRelay: BehaviorRelay<SelectedStopResponse> = BehaviorRelay.create()
    private val walkRouteResponseRelay: BehaviorRelay<WalkRouteResponse> = BehaviorRelay.create()
    private val compositeDisposable by lazy { CompositeDisposable() }
    /**
     * SupervisorJob keeps one failing child from cancelling its siblings, and onDetach cancels
     * only children, so both scopes remain usable after reattaching.
     */
    private val mainScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val ioScope = CoroutineScope(SupervisorJob() + ioDispatcher)

    private val cityLevelDelegate: AtomicReference<CityLevelDelegate> = AtomicReference()

    private var showStopsOnMap = true
    private var showMapWalkRoute = true

    /**
     * Only a Success value yields a point; None, or no value yet, gives null.
     */
    private val lastSelectedPoint: Point?
        get() = (selectedPointRelay.value as? SelectedStopResponse.Success)?.selected

    /**
     * hide() exposes the relay as a plain Observable so callers can read selections but cannot
     * push them.
     */
    override fun selectedPoint(): Observable<SelectedStopResponse> = selectedPointRelay.hide()

    override fun walkRouteResponse(): Observable<WalkRouteResponse> = walkRouteResponseRelay.hide()

    override fun selectStation(publicTransportPoint: PublicTransportPoint) {
        // With stops hidden there are no pins to refine the point against, so the point is
        // selected as given and centred at zoom 15 without a lookup.
        if (!showStopsOnMap) {
            selectPoint(publicTransportPoint)
            mapController?.moveCamera(
                CameraUpdate.Factory.cameraPosition(
                    publicTransportPoint.location.toLatLng(), 15f
                )
            )
            return
        }
        // Small area around the station in which its stop details are looked up
        val boundingBox = with(publicTransportPoint.location) {
            // Expands the location by 0.005 degrees each way; for example, latitude 48.2 gives a
            // box from 48.195 to 48.205.
            BoundingBox.of(
                LatLng(this.latitude - 0.005, this.longitude - 0.005),
                LatLng(this.latitude + 0.005, this.longitude + 0.005)
            )
        }

        with(stationInteractor) {
            // Cancelling before reassigning stops an older, slower lookup from selecting its stale
            // point after a newer selection.
            fetchStationDetailJob?.cancel()
            fetchStationDetailJob = getStops(
                boundingBox.northEast.toCommaString(),
                boundingBox.southWest.toCommaString(),
                zoomLevel = toPublicTransportZoomLevels(15f)
            ).map { stopsResponse ->
                var selectedPlace: PublicTransportPoint = publicTransportPoint
                // Swaps in the fetched stop with the same stationId; a point without a stationId,
                // or with no match among the results, stays as passed.
                publicTransportPoint.stationId?.let { selectedStationId ->
                    stopsResponse.stops.find { selectedStationId == it.stationId }
                        ?.toPublicTransportPoint()
                        ?.let { fetchedPlace ->
                            selectedPlace = fetchedPlace
                        }
                }
                selectedPlace
            }.catch {
                // If something goes wrong with the service, just go ahead with the original point
                Timber.e(it)
                emit(publicTransportPoint)
            }.onEach {
                // Collected in mainScope, so pin selection and camera moves run on the main
                // dispatcher.
                selectPoint(it)
                mapController?.moveCamera(
                    CameraUpdate.Factory.cameraPosition(
                        it.location.toLatLng(), 15f
                    )
                )
            }.launchIn(mainScope)
        }
    }

    override fun onFilterChange(vehicleTypes: List<String>) {
        mapPinsDelegate.onFilterChange(vehicleTypes)
    }

    override fun onAttach(mapController: MapController) {
        this.mapController = mapController
        prepareMap(mapController)
    }

    private fun prepareMap(controller: MapController) {
        // A tap cancels any pending station lookup so that its result cannot override the tapped
        // pin; a null place only cancels.
        mapPinsDelegate.mapReady(controller) { place ->
            fetchStationDetailJob?.cancel()
            place?.let { selectPoint(place) }
        }

        if (showMapWalkRoute) {
            // The delegate reports the drawn walk, and null is published as NoWalkRoute.
            mapWalkDelegate.mapReady(controller) { walk ->
                val walkResponse = if (walk != null) {
                    WalkRouteResponse.Successful(walk)
                } else {
                    WalkRouteResponse.NoWalkRoute
                }

                walkRouteResponseRelay.accept(walkResponse)
            }
        }

        if (showCityPins) {
            cityLevelDelegate.get().onMapReady(controller)
        }

        // Restores the selection that survived the previous detach; a transport point goes through
        // selectStation again to refresh its details, while other points are reselected directly.
        lastSelectedPoint?.let {
            if (it is PublicTransportPoint) {
                selectStation(it)
            } else {
                selectPoint(it)
            }
        }
    }

    override fun onDetach() {
        // Stops pending lookups, route drawing and distance work before the delegates hand back
        // the map.
        ioScope.coroutineContext.cancelChildren()
        mainScope.coroutineContext.cancelChildren()
        if (showMapWalkRoute) {
            mapController?.let {
                mapWalkDelegate.reclaimMap(it)
            }
        }
        mapController?.let {
            mapPinsDelegate.reclaimMap(it)
        }
        // Runs before mapController is nulled on the next line, so the city delegate still
        // receives the controller.
        if (showCityPins) cityLevelDelegate.get().onDetach(mapController)
        mapController = null
        // clear() disposes the walking-info subscriptions but, unlike dispose(), leaves the
        // composite usable for the next attach.
        compositeDisposable.clear()
    }

    /**
     * Publishes the selection first so observers update before the slower route and distance work
     * begins.
     */
    private fun selectPoint(point: Point) {
        with(selectedPointRelay) {
            accept(SelectedStopResponse.Success(point))
        }

        mapPinsDelegate.selectPoint(point)
        if (showMapWalkRoute) {
            // Route drawing runs on the IO scope, capped by the maximum walking distance read from
            // the use case.
            ioScope.launch {
                mapWalkDelegate.drawRouteToPoint(
                    point.toPlace(),
                    maxWalkDistance = izanamiAroundMeUseCase.getDiscoveryMaxDistanceWalkingPolyline()
                )
            }
        }
        // Distance is measured separately from route drawing, so the distance response does not
        // wait for the polyline.
        measureWalkDistance(point)
    }

    private fun measureWalkDistance(point: Point?) {
        // A null point publishes NoWalkRoute at once and starts no background work.
        if (point == null) {
            walkRouteResponseRelay.accept(NoWalkRoute)
        } else {
            ioScope.launch {
                val userLocation = publicTransportAroundMeRepository.getUserLocation()
                if (userLocation != null) {
                    // The subscription is added to compositeDisposable so that onDetach can
                    // dispose it.
                    mapWalkDelegate.getWalkingInfo(destination = point.toPlace())
                        .subscribe(
                            { walkingLeg ->
                                val distance: Double? = (walkingLeg.orElse(null)?.distance?.value)?.toDouble()
                                val duration: Long? = walkingLeg.orElse(null)?.duration?.value?.toLong()
                                walkRouteResponseRelay.accept(
                                    distanceToWalkRouteResponse(distance, duration ?: 0L)
                                )
                            },
                            {
                                // On a failed backend call, a straight-line estimate is published
                                // instead of an error.
                                showLocallyCalculatedDistance(point)
                            }
                        ).addTo(compositeDisposable)
                } else {
                    walkRouteResponseRelay.accept(NoWalkRoute)
                }
            }
        }
    }

    /**
     * If there's an error retrieving the walking info from the backend, calculate locally instead
     */
    private fun showLocallyCalculatedDistance(point: Point) {
        ioScope.launch {
            // The fallback passes no duration, so its Walk carries duration 0.
            getLocallyCalculatedWalkingDistance(point).let { distance ->
                walkRouteResponseRelay.accept(distanceToWalkRouteResponse(distance))
            }
        }
    }

    private fun distanceToWalkRouteResponse(
        distance: Double?,
        duration: Long = 0L
    ): WalkRouteResponse {
        // For example, a distance of 350.0 with the default duration gives a Walk of 350.0,
        // duration 0 and an empty FeatureCollection.
        return when (distance) {
            null -> NoWalkRoute
            else -> WalkRouteResponse.Successful(
                Walk(
                    distance = distance.toDouble(),
                    duration = duration,
                    geojson = FeatureCollection()
                )
            )
        }
    }

    private suspend fun getLocallyCalculatedWalkingDistance(point: Point): Double? {
        // Without a user location this returns null, which distanceToWalkRouteResponse turns into
        // NoWalkRoute.
        return publicTransportAroundMeRepository.getUserLocation()?.let { userLocation ->
            userLocation.haversineDistanceInMeter(
                point.location
            )
        }
    }

    override fun deselectCurrentStation() {
        // Resets both relays to None and NoWalkRoute so observers clear their state, after
        // cancelling any lookup that could reselect a point.
        fetchStationDetailJob?.cancel()
        selectedPointRelay.accept(SelectedStopResponse.None)
        mapPinsDelegate.deselectPoint()
        if (showMapWalkRoute) {
            mapWalkDelegate.clearWalkRoute()
        }
        walkRouteResponseRelay.accept(NoWalkRoute)
    }

    companion object
}
