/*
 * Turns camera movement into public transport stop pins on a GeoJSON map layer. When the camera
 * goes idle, its zoom and bounding box go into a relay; the lazily built stops stream turns each
 * value into a repository request filtered by the current vehicle types. drawPointsOnMap then
 * pairs each stop map with the current selection to build the feature collection. mapReady must
 * run first, since it stores the controller, adds the layer and listeners and starts the
 * subscription; reclaimMap undoes this and disposes the subscription. pointsMap is written
 * together with the layer's features and is read to turn clicked features back into points.
 */
package com.tallevex.aroundme.screens.map

import com.meltarel.flavor.injection.SchedulerComputation
import com.cynenix.injection.qualifiers.SchedulerIo
import com.meltarel.flavor.injection.SchedulerMain
import android.app.Application
import com.jakewharton.rxrelay2.BehaviorRelay
import com.cynenix.geojson.Feature
import com.cynenix.geojson.positionOf
import com.cynenix.geojson.toFeatureCollection
import com.cynenix.mapabstraction.BoundingBox
import com.cynenix.mapabstraction.CameraPosition
import com.cynenix.mapabstraction.GeoJsonLayer
import com.cynenix.mapabstraction.MapController
import com.cynenix.mapabstraction.OnCameraIdleListener
import com.cynenix.mapabstraction.OnCameraMoveListener
import com.cynenix.mapabstraction.style.markerAnchorBottom
import com.cynenix.mapabstraction.style.markerScale
import com.cynenix.mapabstraction.style.markerSymbol
import com.cynenix.mapabstraction.style.withProperties
import com.cynenix.mapabstraction.toCommaString
import com.cynenix.msp.injection.MspModule
import com.cynenix.search.model.Point
import com.cynenix.tools.addTo
import com.cynenix.utils.toCameraZoomBoundingBox
import com.tallevex.aroundme.extension.toPublicTransportPoint
import com.tallevex.aroundme.extension.toPublicTransportZoomLevels
import com.tallevex.aroundme.io.PublicTransportAroundMeRepository
import com.tallevex.aroundme.models.PublicTransportPoint
import com.tallevex.aroundme.models.PublicTransportSymbolInformation
import com.tallevex.aroundme.models.SizeHint
import com.squareup.moshi.Moshi
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.rx2.asObservable
import timber.log.Timber
import java.util.Optional
import javax.inject.Inject

class PublicTransportMapPinsDelegate @Inject constructor(
    private val application: Application,
    private val publicTransportMapPinFactory: PublicTransportMapPinFactory,
    @SchedulerIo private val ioScheduler: Scheduler,
    @SchedulerMain private val mainScheduler: Scheduler,
    @SchedulerComputation private val computationScheduler: Scheduler,
    private val moshi: Moshi,
    publicTransportAroundMeRepository: PublicTransportAroundMeRepository
) : OnCameraIdleListener, OnCameraMoveListener {

    /**
     * A BehaviorRelay keeps the latest zoom and box, so a value accepted before stopsStream is
     * subscribed is replayed instead of lost.
     */
    private val cameraIdleRelay: BehaviorRelay<Pair<Float, BoundingBox>> = BehaviorRelay.create()

    private val cameraZoomStepRelay: BehaviorRelay<Int> = BehaviorRelay.create()

    // Optional.empty() represents that nothing is selected
    private val selectedStopRelay: BehaviorRelay<Optional<Point>> =
        BehaviorRelay.createDefault(
            Optional.empty()
        )

    private var mapController: MapController? = null
    private var featurePointClickListener: ((Point?) -> Unit)? = null
    /**
     * Keys are stop ids from the last drawn emission; the selected stop is removed from this map
     * before it is stored, so a click on the selected pin finds no point.
     */
    private var pointsMap: Map<String, Point> = emptyMap()
    /**
     * Read inside flatMap at request time, so a new filter only affects later camera emissions;
     * onFilterChange pushes one right away.
     */
    private var selectedVehicleTypes:List<String> = listOf()

    /**
     * flatMap does not cancel earlier requests, so results for overlapping boxes can arrive in
     * either order. A failing request is logged by catch and its flow completes with no emission,
     * while the outer stream keeps going. startWith emits an empty map first, so the layer is
     * drawn once with no stops before any response arrives.
     */
    private val stopsStream: Observable<Map<String, PublicTransportPoint>> by lazy {
        cameraIdleRelay.toCameraZoomBoundingBox(computationScheduler, 9.5f)
            .flatMap { (zoom, boundingBox) ->
                publicTransportAroundMeRepository
                    .getStops(
                        boundingBox.northEast.toCommaString(),
                        boundingBox.southWest.toCommaString(),
                        toPublicTransportZoomLevels(zoom),
                        selectedVehicleTypes
                    )
                    .catch { Timber.e(it) }
                    .asObservable()
                    .map { stopResponse ->
                        stopResponse.stops.associate { stop -> stop.id to stop.toPublicTransportPoint() }
                    }
            }
            .startWith(
                Observable.just(emptyMap())
            )
    }

    private val onDetachDisposable = CompositeDisposable()

    private val stopsLayer: GeoJsonLayer by lazy {
        GeoJsonLayer(
            LAYER_STOPS_ID,
            MspModule.MAP_ZOOM_LEVEL_7.endInclusive
        )
    }

    fun onFilterChange(vehicleTypes: List<String>) {
        selectedVehicleTypes = vehicleTypes

        //Kick-start filter if zoom has already been calculated
        mapController?.let {
            // Re-emits the current camera state so stops are fetched again with the new filter
            // without waiting for the camera to move; with no map attached, only the stored filter
            // changes.
            cameraIdleRelay.accept(it.cameraPosition.zoom to it.projection.boundingBox)
        }
    }

    fun mapReady(map: MapController, featurePointClickListener: (Point?) -> Unit) {
        mapController = map
        map.addImageFactory(
            ID_IMAGE_FACTORY,
            publicTransportMapPinFactory.create(
                map
            )
        )
        map.addOnCameraIdleListener(this)
        this.featurePointClickListener = featurePointClickListener
        map.addOnFeatureClickListener(::featureClicked)
        map.addOnMapClickListener {
            this.featurePointClickListener?.invoke(null)
        }
        map.addLayer(stopsLayer)
        map.addOnCameraMoveListener(this)

        // reclaimMap clears the disposable, so each later mapReady starts a fresh subscription.
        drawPointsOnMap()
    }

    fun reclaimMap(map: MapController) {
        map.removeImageFactory(ID_IMAGE_FACTORY)
        publicTransportMapPinFactory.cleanUp()
        map.removeOnFeatureClickListener(::featureClicked)
        stopsLayer.features = (null)
        // Features are cleared before the layer is removed, so the layer holds no stale stops if
        // it is added again.
        map.removeLayer(stopsLayer)
        pointsMap = emptyMap()
        // clear() disposes the subscription but leaves the composite usable for the next mapReady.
        onDetachDisposable.clear()
        featurePointClickListener = null
        map.removeOnCameraMoveListener(this)
        mapController = null
    }

    fun selectPoint(point: Point) {
        // Each accept re-runs the inner map of the active switchMap, so the pins are redrawn with
        // the new selection without fetching again.
        selectedStopRelay.accept(
            Optional.ofNullable(
                point
            )
        )
    }

    fun deselectPoint() {
        selectedStopRelay.accept(
            Optional.empty()
        )
    }

    override fun onCameraIdle() {
        mapController?.let {
            cameraIdleRelay.accept(it.cameraPosition.zoom to it.projection.boundingBox)
        }
    }

    override fun onCameraMoved() {
        mapController?.let {
            cameraZoomStepRelay.accept(it.cameraPosition.toPublicTransportZoomLevels())
        }
    }

    private fun drawPointsOnMap() {
        // switchMap drops the selection subscription for the previous stop set; because
        // selectedStopRelay replays its latest value, each new stop set is drawn at once.
        stopsStream.subscribeOn(ioScheduler)
            .switchMap { points -> selectedStopRelay.map { points to it } }
            .map { (originalPoints, selectedPoint) ->
                if (selectedPoint.isPresent) {
                    (originalPoints - selectedPoint.get().id) to selectedPoint
                } else {
                    // With no selection, the stops are drawn unchanged and no selected feature is
                    // appended.
                    originalPoints to null
                }
            }
            .map { (points, selectedPoint) ->
                points to (points.values.mapNotNull { it.toFeature() } +
                        listOfNotNull(
                            selectedPoint?.get()?.toFeatureSelected()
                        )).toFeatureCollection()
            }
            .observeOn(mainScheduler)
            .subscribe({ (points, featureCollection) ->
                pointsMap = points
                // Set on the main scheduler together with pointsMap, so click lookups match the
                // features shown.
                stopsLayer.features = (featureCollection)
            }, Timber::e)
            .addTo(onDetachDisposable)
    }

    private fun Point.toFeature(): Feature? {
        // Points that are not PublicTransportPoint produce no feature and are dropped by
        // mapNotNull.
        if (this !is PublicTransportPoint) return null

        // LARGE gives scale 1, MEDIUM 0.83 and SMALL 0.75. TINY gives null, which selects the dot
        // symbol and leaves out the scale property.
        val scale = when (sizeHint) {
            SizeHint.LARGE -> 1f
            SizeHint.MEDIUM -> 0.83f
            SizeHint.SMALL -> 0.75f
            SizeHint.TINY -> null
        }

        return toGeoJsonPoint()
            .withProperties(id, name) {
                markerSymbol(getSymbolId(isDot = scale == null, isSelected = false))
                scale?.let { markerScale(it) }
            }
    }

    /**
     * Ignores sizeHint: the selected pin always uses the full symbol at scale 1, anchored at the
     * bottom. Because getSymbolId casts to PublicTransportPoint, selectPoint must be given one;
     * otherwise the cast throws inside the stream.
     */
    private fun Point.toFeatureSelected() = toGeoJsonPoint()
        .withProperties(id, name) {
            markerSymbol(getSymbolId(isDot = false, isSelected = true))
            markerScale(1f)
            markerAnchorBottom()
        }

    /**
     * The marker symbol id is the JSON text of the symbol information, so pins with equal flags,
     * vehicle types and icons share the same id.
     */
    private fun Point.getSymbolId(isDot: Boolean, isSelected: Boolean) =
        moshi.adapter(PublicTransportSymbolInformation::class.java).toJson(
            PublicTransportSymbolInformation(
                isDot = isDot,
                isSelected = isSelected,
                vehicleTypes = getVehicleTypes(),
                uniqueVehicleIcons = getUniqueVehicleIcons()
            )
        )

    private fun Point.toGeoJsonPoint(): com.cynenix.geojson.Point {
        // GeoJSON positions take longitude before latitude.
        return location.run { com.cynenix.geojson.Point(positionOf(longitude, latitude)) }
    }

    private fun Point.getVehicleTypes(): List<String> {
        return (this as PublicTransportPoint).providerData.vehicleTypes
            .map { it.name }
    }

    private fun Point.getUniqueVehicleIcons(): List<String> {
        return (this as PublicTransportPoint).uniqueVehicleIcons
    }

    private fun featureClicked(layer: GeoJsonLayer, feature: Feature) {
        // feature.id is matched against stop ids; features not drawn from the current stop map are
        // ignored.
        val point = pointsMap[feature.id]

        if (point != null) {
            featurePointClickListener?.invoke(point)
        }
    }

    /**
     * Returns the number of the first MspModule range that contains the zoom; any zoom outside
     * ranges 1 to 6 gives 7.
     */
    private fun CameraPosition.toPublicTransportZoomLevels(): Int = with(MspModule) {
        when (zoom) {
            in MAP_ZOOM_LEVEL_1 -> 1
            in MAP_ZOOM_LEVEL_2 -> 2
            in MAP_ZOOM_LEVEL_3 -> 3
            in MAP_ZOOM_LEVEL_4 -> 4
            in MAP_ZOOM_LEVEL_5 -> 5
            in MAP_ZOOM_LEVEL_6 -> 6
            else -> 7
        }
    }

    companion object
}

/**
 * This id names the layer that mapReady adds and reclaimMap removes.
 */
private const val LAYER_STOPS_ID: String = "pt_stops"
internal const val ID_IMAGE_FACTORY = "image_factory_id"
