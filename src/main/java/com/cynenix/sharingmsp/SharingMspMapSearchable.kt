/*
 * Shows shared vehicles and stations from Firebase geo queries on a map for the configurations of
 * one category, and manages a single selected point with its details, walking route and live
 * updates. Each camera stop pushes zoom and bounding box into a relay, and the fetch pipelines use
 * it to query each configuration's data and send the changes to the drawable delegate in batches.
 * Selecting a point starts a detail subscription and a walk subscription, which are grouped apart
 * from the watch on the point's own changes so each group can be cleared alone. onAttach must run
 * before camera moves or fetches do anything, and onDetach clears every subscription and hands the
 * map back.
 */
package com.cynenix.sharingmsp

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.google.firebase.database.FirebaseDatabase
import com.jakewharton.rxrelay2.BehaviorRelay
import com.cynenix.geojson.Feature
import com.cynenix.mapabstraction.BoundingBox
import com.cynenix.mapabstraction.CameraUpdate
import com.cynenix.mapabstraction.LatLng
import com.cynenix.mapabstraction.LocationSource
import com.cynenix.mapabstraction.MapController
import com.cynenix.mapabstraction.OnCameraIdleListener
import com.cynenix.mapabstraction.toBoundingBox
import com.cynenix.msp.configuration.MspConfiguration
import com.cynenix.msp.configuration.MspConfigurationProvider
import com.cynenix.search.Entry
import com.cynenix.search.SearchService
import com.cynenix.search.map.MapSearchable
import com.cynenix.search.map.city.City
import com.cynenix.search.model.Point
import com.cynenix.search.model.Walk
import com.cynenix.sharingmsp.io.pointdetail.PointsDetailInteractor
import com.cynenix.sharingmsp.io.pointdetail.ctyId
import com.cynenix.sharingmsp.io.pointdetail.getProviderId
import com.cynenix.sharingmsp.model.BookingStateResponse
import com.cynenix.sharingmsp.model.PointsDetailResponse
import com.cynenix.sharingmsp.model.firebase.getGeoFirePointObservable
import com.cynenix.sharingmsp.model.firebase.getGeoFireStationsForConfig
import com.cynenix.sharingmsp.model.firebase.getGeoFireVehicleForConfig
import com.cynenix.sharingmsp.model.firebase.getPointDetailInteractor
import com.cynenix.tools.addTo
import com.cynenix.utils.locationString
import com.cynenix.utils.toMapArea
import com.cynenix.utils.walkingPathFeatureMaybe

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

import timber.log.Timber

/**
 * Subclasses decide what to fetch through fetchPointsOnMap and supply the category through
 * mspCategoryType, which every configuration query here passes on.
 */
abstract class SharingMspMapSearchable(
    private val mspConfigProvider: dagger.Lazy<MspConfigurationProvider>,
    private val application: Application,
    private val firebaseDatabase: FirebaseDatabase,
    private val mainScheduler: Scheduler,
    private val computationScheduler: Scheduler,
    private val ioScheduler: Scheduler,
    private val mainImmediateDispatcher: CoroutineDispatcher,
    private val pointsDetailInteractor: PointsDetailInteractor,
    private val searchService: SearchService,
    private val locationSource: LocationSource,
    private val cities: List<City>,
    private val areaMapDrawable: AreaMapDelegate
) : MapSearchable, OnCameraIdleListener {

    /**
     * Called once from onAttach, after the camera relay has been seeded; fetchVehiclesAndStations
     * and fetchVehicles are the shown pipelines a subclass can start from here.
     */
    protected abstract fun fetchPointsOnMap()

    companion object {
        // Padding given to the bounding-box camera update, so the fitted walking route keeps a
        // margin inside the view.
        private const val SHOW_FEATURE_PADDING = 128
        // Length of the buffer window: all map updates arriving within the same 200 ms are
        // rendered as one list, and windows with no updates are dropped.
        private const val BUFFERING_RATE_IN_MS = 200
    }

    /**
     * Created on first use, so it reads mspCategoryType() only then; zooming out past the
     * delegate's limit deselects the point without marking it removed.
     */
    protected val mapDrawableDelegate: SharingMspMapDrawableDelegate by lazy {
        SharingMspMapDrawableDelegate(
            app = application,
            categoryType = mspCategoryType(),
            mainScheduler = mainScheduler,
            ioScheduler = ioScheduler,
            zoomedOutCallBack = { deselectPoint(false) },
            cities = cities
        )
    }

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the others in this scope.
     */
    protected val coroutineScope = CoroutineScope(SupervisorJob() + mainImmediateDispatcher)
    /**
     * Holds the fetch pipelines and the single-configuration watch; cleared in onDetach.
     */
    val disposables: CompositeDisposable by lazy { CompositeDisposable() }
    /**
     * Holds only the live-change watch on the selected point, so it can be replaced without
     * stopping the detail fetch.
     */
    private val selectedPointAreaDisposable: CompositeDisposable by lazy { CompositeDisposable() }
    /**
     * Holds the detail and walk subscriptions of the current selection; cleared before each new
     * selection and on deselection.
     */
    private val selectedPointDisposable: CompositeDisposable by lazy { CompositeDisposable() }
    /**
     * BehaviorRelay replays the latest camera state to late subscribers, and onCameraIdle also
     * reads its value directly.
     */
    private val cameraIdleRelay = BehaviorRelay.create<Pair<Float/*zoom*/, BoundingBox>>()

    /**
     * Set only when the configuration list has exactly one entry; it stays as it was if the list
     * later grows.
     */
    private var singleMspId: String? = null

    /**
     * Null before onAttach and after onDetach, and every camera move checks for null first, so
     * zooms then do nothing.
     */
    private var mapController: MapController? = null

    /**
     * Holds the point together with the last detail response; null means nothing is selected.
     */
    private val _selectedPoint: MutableLiveData<Pair<Point, PointsDetailResponse?>?> by lazy {
        MutableLiveData(null)
    }
    val selectedPoint: LiveData<Pair<Point, PointsDetailResponse?>?> = _selectedPoint

    protected val _selectedPointDetail: MutableLiveData<PointsDetailResponse?> by lazy { MutableLiveData(null) }
    val selectedPointDetail: LiveData<PointsDetailResponse?> = _selectedPointDetail

    /**
     * Written only by a successful walking-route lookup.
     */
    private val _selectedPointWalk: MutableLiveData<Walk?> by lazy { MutableLiveData() }
    val selectedPointWalk: LiveData<Walk?> = _selectedPointWalk

    /**
     * Each configuration yields two streams, vehicles and stations, so two configurations give
     * four merged sources. switchMap drops all old streams whenever the configuration list
     * changes, and mergeDelayError holds back an error from one source until the others finish.
     */
    protected fun fetchVehiclesAndStations() {
        val boundingBoxObservable = cameraIdleRelay.toMapArea(computationScheduler)
        val disposable =
            mspConfigProvider.get()
                .getMspConfigurationObservable(mspCategoryType())
                .distinctUntilChanged()
                .map { configs ->
                    configs.flatMap { config ->
                        listOf(
                            firebaseDatabase.getGeoFireVehicleForConfig(
                                config
                            ).getOrUpdateData(
                                boundingBoxObservable
                            ),
                            firebaseDatabase.getGeoFireStationsForConfig(
                                config
                            ).getOrUpdateData(
                                boundingBoxObservable
                            )
                        )
                    }
                }
                .switchMap { Observable.mergeDelayError(it) }
                // Group all the updates
                .buffer(BUFFERING_RATE_IN_MS.toLong(), TimeUnit.MILLISECONDS)
                .filter { it.isNotEmpty() }
                .observeOn(mainScheduler)
                .subscribe({
                               // The selected marker is kept out of the diff so the batch cannot
                               // redraw it; selectPoint and deselectPoint drive that marker.
                               val filtered = it.filter { entry ->
                                   entry.item.id != selectedPoint.value?.first?.id
                               }
                               mapDrawableDelegate.renderPointsDiff(filtered)
                           }) {
                               Timber.e(it)
                           }
        disposable.addTo(disposables)
    }

    /**
     * Same pipeline as fetchVehiclesAndStations but with only the vehicle stream per
     * configuration, so N configurations give N sources.
     */
    protected fun fetchVehicles() {
        val boundingBoxObservable = cameraIdleRelay.toMapArea(computationScheduler)
        val disposable =
            mspConfigProvider.get()
                .getMspConfigurationObservable(mspCategoryType())
                .distinctUntilChanged()
                .map { configs ->
                    configs.map { config ->
                        firebaseDatabase.getGeoFireVehicleForConfig(
                            config
                        ).getOrUpdateData(
                            boundingBoxObservable
                        )
                    }
                }
                .switchMap { Observable.mergeDelayError(it) }
                .buffer(BUFFERING_RATE_IN_MS.toLong(), TimeUnit.MILLISECONDS)
                .filter { it.isNotEmpty() }
                .observeOn(mainScheduler)
                .subscribe({
                               val filtered = it.filter { entry ->
                                   entry.item.id != selectedPoint.value?.first?.id
                               }
                               mapDrawableDelegate.renderPointsDiff(filtered)
                           }) {
                               Timber.e(it)
                           }
        disposable.addTo(disposables)
    }

    /**
     * Draws the selection, then loads the walking route and the point's details. With justReserved
     * the marker is already selected, so area and marker are left as they are and only the data
     * and reserved state are refreshed.
     */
    open fun selectPoint(point: Point, justReserved: Boolean = false) {
        val providerId = point.getProviderId()
        // Without a provider id no configuration can match, so the method logs and returns before
        // changing any state.
        if (providerId == null) {
            Timber.e("Selected point ${point.id} doesn't have a provider/integration id!!!")
            return
        }

        if (!justReserved) {
            point.ctyId()?.let { cityId ->
                areaMapDrawable.showArea(providerId, cityId)
            }
            mapDrawableDelegate.selectPoint(point)
        }
        // The previous route is removed at once so it is not left on screen while the new one
        // loads.
        mapDrawableDelegate.renderWalkPolyline(null)

        // Cancels the previous point's detail and walk requests, so a late response cannot
        // overwrite the new selection.
        selectedPointDisposable.clear()
        fetchWalkPolyline(point)

        // Waits until the point's provider shows up among the configurations and restarts the
        // detail request if that configuration changes; a point with no detail interactor never
        // emits.
        val disposable = mspConfigProvider.get()
            .getMspConfigurationObservable(mspCategoryType())
            .distinctUntilChanged()
            .filter { configs -> configs.any { it.id == providerId } }
            .map { configs -> configs.first { it.id == providerId } }
            .switchMap { config ->
                point.getPointDetailInteractor(pointsDetailInteractor, config)?.map { config to it }
                    ?: Observable.never<Pair<MspConfiguration, PointsDetailResponse>>()
            }
            .observeOn(mainScheduler)
            .subscribe({
                           val (config, pointsDetailResponse) = it
                           // After a reservation, a vehicle response is turned into a point in
                           // RESERVED state and drawn as reserved, parked in a station or not as
                           // the detail says.
                           if (justReserved && pointsDetailResponse is PointsDetailResponse.SuccessVehicle) {
                               val vehiclePoint =
                                   pointsDetailResponse.detailVehicleModel.toVehiclePoint(
                                       config = config,
                                       state = BookingStateResponse.RESERVED
                                   )
                               mapDrawableDelegate.reservePoint(
                                   vehiclePoint,
                                   pointsDetailResponse.detailVehicleModel.isParkedInStation
                               )
                           }

                           // Both LiveData fields are set on every detail emission, so observers
                           // see repeated updates while the stream stays open.
                           _selectedPoint.value = point to pointsDetailResponse
                           _selectedPointDetail.value = pointsDetailResponse
                       }) {
                           Timber.e(it)
                       }
        disposable?.addTo(selectedPointDisposable)
    }

    /**
     * Stops both selection subscription groups before clearing the drawings and data, so no
     * pending response can select the point again. isRemoved goes to the delegate to tell it the
     * point itself has vanished.
     */
    protected open fun deselectPoint(isRemoved: Boolean = false) {
        selectedPointAreaDisposable.clear()
        selectedPointDisposable.clear()
        areaMapDrawable.hideArea()

        mapDrawableDelegate.renderWalkPolyline(null)
        mapDrawableDelegate.deselectPoint(isRemoved)
        mapDrawableDelegate.unreservePoint(isRemoved)

        _selectedPoint.value = null
        _selectedPointDetail.value = null
    }

    /**
     * Replaces any earlier watch and returns quietly when the point has no provider id. The geo
     * query follows the matching configuration, and only changes to this point's id reach the
     * render step.
     */
    fun observeSelectedPointChanges(point: Point) {
        selectedPointAreaDisposable.clear()
        val providerId = point.getProviderId() ?: return
        val disposable = mspConfigProvider.get()
            .getMspConfigurationObservable(mspCategoryType())
            .distinctUntilChanged()
            .filter { configs -> configs.any { it.id == providerId } }
            .map { configs -> configs.first { it.id == providerId } }
            .switchMap { config ->
                point.getGeoFirePointObservable(
                    firebaseDatabase = firebaseDatabase,
                    config = config
                ) ?: Observable.never()
            }
            // We don't want to react to the initial data point value
            .skip(1)
            .filter { it.item.id == point.id }
            .observeOn(mainScheduler)
            .subscribeOn(ioScheduler)
            .subscribe(::renderSelectedPointChange) {
                Timber.e(it)
            }
        disposable.addTo(selectedPointAreaDisposable)
    }

    /**
     * Actions 1 and 3 run selectPoint in full again, restarting its detail and walk requests; any
     * other action value is ignored.
     */
    private fun renderSelectedPointChange(entry: Entry<Point>) {
        // Actions 1 and 3 refresh the selection, action 2 means the point is gone
        when (entry.action) {
            1, 3 -> {
                selectPoint(entry.item)
            }
            2 -> {
                deselectPoint(true)
                selectedPointAreaDisposable.clear()
            }
        }
    }

    /**
     * requireNotNull throws when the feature carries no bounding box.
     */
    private fun zoomToFeature(feature: Feature) {
        mapController?.animateCamera(
            CameraUpdate.Factory.boundingBox(
                requireNotNull(feature.bbox).toBoundingBox(),
                SHOW_FEATURE_PADDING
            )
        )
    }

    /**
     * Registered in onAttach as the map click listener, so tapping empty map clears the selection.
     */
    private fun mapClicked() {
        deselectPoint()
    }

    /**
     * On success the walk is stored, its route drawn and the camera fitted to it; on failure the
     * error is logged and the camera centres on the point instead.
     */
    protected fun fetchWalkPolyline(point: Point) {
        // A single trigger: the walk to the point is fetched once per selection
        val justTrueCameraIdles = Observable.just(true)
        val pointAddress = point.location.locationString()
        val disposable = walkingPathFeatureMaybe(
                justTrueCameraIdles,
                locationSource = locationSource,
                searchService = searchService,
                ioScheduler = ioScheduler,
                computationScheduler = computationScheduler,
                destinationLocationString = pointAddress
            )
            .observeOn(mainScheduler)
            .subscribe({
                           val (walk, feature) = it
                           _selectedPointWalk.value = walk
                           mapDrawableDelegate.renderWalkPolyline(feature)
                           zoomToFeature(feature)
                       },
                       {
                           Timber.e(it)
                           zoomToPoint(point)
                       })
        disposable.addTo(selectedPointDisposable)
    }

    /**
     * Zoom level 17 is fixed, whatever the current zoom is.
     */
    private fun zoomToPoint(point: Point) {
        val latLng = LatLng(point.location.latitude, point.location.longitude)
        mapController?.animateCamera(CameraUpdate.Factory.cameraPosition(latLng, 17f))
    }

    /**
     * The controller is stored and handed to both delegates before anything else, because camera
     * moves and drawing depend on it. onCameraIdle is called once by hand so the relay holds the
     * current view before fetchPointsOnMap subscribes. A marker tap with a point selects it and
     * watches it for changes, and a tap with null deselects.
     */
    override suspend fun onAttach(mapProvider: MapSearchable.MapProvider) {
        val mapController = mapProvider.getMap()
        this.mapController = mapController

        areaMapDrawable.mapReady(mapController)
        mapDrawableDelegate.mapReady(mapController, { point: Point?/*markerClickWorkToDo*/ ->
            if (point != null) {
                selectPoint(point)
                observeSelectedPointChanges(point)
            } else {
                deselectPoint()
            }
        })
        mapController.addOnCameraIdleListener(this)
        onCameraIdle()

        fetchPointsOnMap()

        mapController.addOnMapClickListener(::mapClicked)

        //Remember the MSP id when exactly one configuration is available
        val disposable = mspConfigProvider.get()
            .getMspConfigurationObservable(mspCategoryType())
            .subscribe { configs ->
                if (configs.isNotEmpty() && configs.size <= 1) {
                    singleMspId = configs.first().id
                }
            }
        disposable.addTo(disposables)
    }

    /**
     * Deselecting first clears the selection subscriptions and drawings; clearing disposables then
     * stops the fetch pipelines and the configuration watch before the delegates give the map
     * back.
     */
    override suspend fun onDetach(mapProvider: MapSearchable.MapProvider) {
        deselectPoint()
        disposables.clear()

        val mapController = mapProvider.getMap()

        areaMapDrawable.reclaimMap(mapController)
        mapDrawableDelegate.reclaimMap(mapController)

        mapController.removeOnCameraIdleListener(this)
        mapController.removeOnMapClickListener(::mapClicked)
        this.mapController = null
    }

    /**
     * Pushes zoom and bounding box only while a controller is attached; without one the area check
     * below reads whatever value the relay last held.
     */
    override fun onCameraIdle() {
        mapController?.let { mapController ->
            val zoom = mapController.cameraPosition.zoom
            val bbox = mapController.projection.boundingBox
            cameraIdleRelay.accept(zoom to bbox)
        }
        //If there is only one MSP/company/provider id for the given app, we can show
        //all the area boundaries that fall under the camera & on screen.
        //Only append to what's already drawn, don't clear it here as already drawn
        //areas could be relevant to the selected point
        singleMspId?.let { mspId ->
            cities.forEach {
                // A city counts as visible only when its single latitude and longitude fall inside
                // the last bounding box, so a city whose area overlaps the view but whose point
                // lies off screen is not appended.
                if (cameraIdleRelay.value?.second?.contains(LatLng(it.latitude, it.longitude)) == true) {
                    areaMapDrawable.appendArea(mspId, it.name)
                }
            }
        }
    }
}
