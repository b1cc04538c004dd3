/*
 * Draws one sharing category's vehicles and stations on a map as GeoJSON layers and keeps them in
 * step with incremental point changes, selection and reservation. An unselected point is drawn
 * twice: once as an icon feature that the default and small layers share, and once as a dot
 * feature. A selected point is taken out of those layers and moved into the animated selected
 * layer. idPointMap links feature ids back to Point objects for clicks and redraws, and
 * pointImageList records generated image names so reclaimMap can remove them. mapReady must run
 * first to attach layers and listeners; reclaimMap undoes it and clears the shared state.
 */
package com.cynenix.sharingmsp

import android.app.Application
import com.cynenix.geojson.Feature
import com.cynenix.geojson.FeatureCollection
import com.cynenix.geojson.toFeatureCollection
import com.cynenix.map.SelectedPointAnimator
import com.cynenix.mapabstraction.GeoJsonLayer
import com.cynenix.mapabstraction.MapController
import com.cynenix.mapabstraction.style.clickDisabled
import com.cynenix.mapabstraction.style.markerAnchorBottom
import com.cynenix.mapabstraction.style.markerAnchorCenter
import com.cynenix.mapabstraction.style.markerScale
import com.cynenix.mapabstraction.style.markerSymbol
import com.cynenix.mapabstraction.style.stroke
import com.cynenix.mapabstraction.style.strokeCapRound
import com.cynenix.mapabstraction.style.strokeJoinRound
import com.cynenix.mapabstraction.style.strokePatternDotted
import com.cynenix.mapabstraction.style.strokeWidth
import com.cynenix.mapabstraction.style.withProperties
import com.cynenix.search.Entry
import com.cynenix.search.MspCategoryType
import com.cynenix.search.map.city.City
import com.cynenix.search.map.city.CityLevelDelegateImpl
import com.cynenix.search.model.Point
import com.cynenix.sharingmsp.model.firebase.StationPoint
import com.cynenix.sharingmsp.model.firebase.VehiclePoint
import com.cynenix.theme.getColorCompat
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import com.cynenix.geojson.Point as GeoJsonPoint

/**
 * cities only seed the city-level delegate; zoomedOutCallBack is called when the camera settles
 * below zoom 9.5.
 */
class SharingMspMapDrawableDelegate(
    private val app: Application,
    private val categoryType: MspCategoryType,
    private val mainScheduler: Scheduler,
    private val ioScheduler: Scheduler,
    private val zoomedOutCallBack: (() -> Unit)?,
    cities: List<City>
) {
    /**
     * The category name in this and every layer id keeps delegates for different categories apart
     * on one map.
     */
    private val imageFactoryName by lazy { "sharing_msp_${categoryType.name}_image_factory" }

    private val layerMarkersDefault by lazy {
        GeoJsonLayer(
            "sharing_msp_main_map_markers_default_${categoryType.name}",
            minZoom = 15f,
            style = {
                markerAnchorCenter()
            }
        )
    }

    /**
     * Covers 13.5 to 15, so it meets the dots band below and the default band above, and draws the
     * same icon features as the default layer at 0.7 scale.
     */
    private val layerMarkersSmall by lazy {
        GeoJsonLayer(
            "sharing_msp_main_map_markers_small_${categoryType.name}",
            minZoom = 13.5f,
            maxZoom = 15f,
            style = {
                markerAnchorCenter()
                markerScale(0.7f)
            }
        )
    }

    private val layerMarkersDots by lazy {
        GeoJsonLayer(
            "sharing_msp_main_map_markers_dots_${categoryType.name}",
            minZoom = 9.5f,
            maxZoom = 13.5f
        )
    }

    /**
     * Runs for the platform's medium animation time and is cancelled whenever selection is cleared
     * or the map is reclaimed.
     */
    private val selectedMarkerAnimator by lazy {
        SelectedPointAnimator(
            app.resources.getInteger(
                android.R.integer.config_mediumAnimTime
            ).toLong()
        )
    }

    /**
     * Has no zoom limits and anchors at the bottom, unlike the centred unselected markers.
     */
    private val layerSelectedMarkers by lazy {
        GeoJsonLayer(
            "sharing_msp_main_map_selected_markers_${categoryType.name}",
            animator = selectedMarkerAnimator,
            style = {
                markerAnchorBottom()
            }
        )
    }

    private val walkLayer by lazy {
        GeoJsonLayer(
            "sharing_msp_main_map_walk_polyline_${categoryType.name}",
            style = {
                stroke(app.getColorCompat(R.color.theme_layoutIcon))
                strokeWidth(4)
                strokePatternDotted()
                strokeCapRound()
                strokeJoinRound()
                clickDisabled()
                markerAnchorCenter()
            }
        )
    }

    /**
     * Filled by executeDiff and reservePoint; read on click, on deselect and when rebuilding
     * features, so a point that has no entry can be neither clicked nor restored.
     */
    private val idPointMap by lazy { mutableMapOf<String, Point>() }
    /**
     * Keyed by point id, so only the most recently generated image name for each point is kept for
     * removal.
     */
    private val pointImageList by lazy { mutableMapOf<String, String>() }

    private val remoteMapPinFactory = RemoteMapPinFactory(app, mainScheduler, ioScheduler)
    private val cityLevelDelegate = CityLevelDelegateImpl(app, categoryType, cities)

    private var areasDisposable: Disposable? = null
    /**
     * While set, deselectPoint keeps this point in the selected layer instead of returning it to
     * the normal layers.
     */
    private var reservedPointId: String? = null
    private var featurePointClickListener: ((Point?) -> Unit)? = null
    private var cameraIdleMap: MapController? = null

    /**
     * Example: with A and reserved R selected and isRemoved false, the selected layer ends up
     * holding only R, redrawn as reserved but not selected, and A is added back as icon and dot
     * features. With isRemoved true, A is dropped rather than returned.
     */
    fun deselectPoint(isRemoved: Boolean) {
        val selectedPointIds = layerSelectedMarkers.features?.mapNotNull { it.id }
        val deselectedPointIds =
            selectedPointIds?.takeIf { !isRemoved }?.filterNot { it == reservedPointId }
        val reservedSelectedPointId = selectedPointIds?.firstOrNull { it == reservedPointId }
        val reservedSelectedFeature =
            idPointMap[reservedSelectedPointId]?.let { toFeature(it, false, true) }

        // A null collection empties the layer when no reserved point was selected.
        layerSelectedMarkers.features = reservedSelectedFeature?.let {
            FeatureCollection.fromFeatures(it)
        }

        selectedMarkerAnimator.cancel()

        if (!deselectedPointIds.isNullOrEmpty()) {
            // Icon and dot features are built separately because toFeature generates a different
            // image name for each style.
            val defaultOrSmallFeatures = deselectedPointIds.mapNotNull {
                idPointMap[it]?.let { toFeature(it)}
            }.toTypedArray()
            val dotsFeatures = deselectedPointIds.mapNotNull {
                idPointMap[it]?.let { toFeature(it, style = MarkerStyle.Dot)}
            }.toTypedArray()

            defaultOrSmallFeatures.forEach(layerMarkersDefault::addFeature)
            defaultOrSmallFeatures.forEach(layerMarkersSmall::addFeature)
            dotsFeatures.forEach(layerMarkersDots::addFeature)
        }
    }

    /**
     * Only the default and dots layers are read, because the small layer always receives the same
     * collection as the default layer.
     */
    fun renderPointsDiff(points: List<Entry<Point>>) {
        val defaultOrSmallFeatures =
            layerMarkersDefault.features?.features?.toMutableList() ?: mutableListOf()
        val dotsFeatures =
            layerMarkersDots.features?.features?.toMutableList() ?: mutableListOf()

        // The same changes are applied once per style, so both diffs see every change.
        val newDefaultOrSmall = executeDiff(points, defaultOrSmallFeatures, MarkerStyle.Icon)
        val newDots = executeDiff(points, dotsFeatures, MarkerStyle.Dot)

        layerMarkersDefault.features = newDefaultOrSmall
        layerMarkersSmall.features = newDefaultOrSmall
        layerMarkersDots.features = newDots
    }

    /**
     * Works on a copy and returns the full new collection; points that are currently selected are
     * skipped so they do not reappear in the normal layers.
     */
    private fun executeDiff(
        changes: List<Entry<Point>>,
        features: MutableList<Feature>,
        style: MarkerStyle
    ): FeatureCollection {
        val asset = features.toMutableList()

        for (change in changes.filterNot { change ->
            layerSelectedMarkers.features?.any { it.id == change.item.id } == true
        }) {
            // change types 0, 1 and 3 add or replace the point's feature, type 2 removes it
            when (change.component1()) {
                0, 1, 3 -> {
                    val feature = toFeature(change.item, false, style = style)
                    // only vehicles and stations are drawn
                    if (feature == null) continue

                    // Only points that can be drawn are remembered for clicks.
                    idPointMap[change.item.id] = change.item

                    // Replacing in place keeps the feature order; if the id is absent, the feature
                    // is appended.
                    val index = asset.indexOfFirst { it.id == change.item.id }
                    if (index >= 0) asset[index] = feature
                    else asset.add(feature)
                }
                2 -> {
                    asset.firstOrNull { it.id == change.item.id }?.let {
                        // Called by both style passes; the second removal finds nothing and has no
                        // effect.
                        idPointMap.remove(change.item.id)
                        asset.remove(it)
                    }
                }
            }
        }

        return asset.toFeatureCollection()
    }

    fun mapReady(map: MapController, featurePointClickListener: (Point?) -> Unit) {
        // The factory is registered before any layer is added.
        map.addImageFactory(imageFactoryName, remoteMapPinFactory.create(map))

        listOf(
            walkLayer,
            layerMarkersDefault,
            layerMarkersSmall,
            layerMarkersDots,
            layerSelectedMarkers
        ).forEach {
            // Existing layers are reused, so calling mapReady again does not add duplicates.
            map.findLayer(it.name) ?: map.addLayer(it)
        }

        this.featurePointClickListener = featurePointClickListener
        map.addOnFeatureClickListener(::featureClicked)

        // Kept so cameraIdled, which receives no arguments, can read the zoom.
        cameraIdleMap = map
        map.addOnCameraIdleListener(::cameraIdled)

        cityLevelDelegate.onMapReady(map)
    }

    fun reclaimMap(map: MapController) {
        selectedMarkerAnimator.cancel()

        areasDisposable?.apply {
            if (!isDisposed) dispose()
        }

        listOf(
            walkLayer,
            layerMarkersDefault,
            layerMarkersSmall,
            layerMarkersDots,
            layerSelectedMarkers
        ).forEach {
            map.removeLayer(it.name)
            // Clearing features means the next mapReady starts with empty layers.
            it.features = null
        }

        idPointMap.clear()

        remoteMapPinFactory.dispose()
        map.removeImageFactory(imageFactoryName)

        // Runs after the layers are removed, using the names recorded by toFeature.
        pointImageList.values.forEach { map.removeImage(it) }
        pointImageList.clear()

        map.removeOnFeatureClickListener(::featureClicked)
        featurePointClickListener = null

        map.removeOnCameraIdleListener(::cameraIdled)
        cameraIdleMap = null

        cityLevelDelegate.onDetach(map)
    }

    /**
     * A point that is already selected and not reserved is ignored; clicking the reserved point
     * again still re-renders it as selected.
     */
    fun selectPoint(point: Point) {
        if (layerSelectedMarkers.features?.any {
                it.id != reservedPointId &&
                    it.id == point.id
            } == true
        ) return

        // Returns any other selected points to the normal layers, but keeps the reserved one.
        deselectPoint(false)

        if (point.id == reservedPointId) {
            toFeature(point, isSelected = true, isReserved = true)?.let {
                layerSelectedMarkers.features =
                    FeatureCollection.fromFeatures(it)
            }
        } else if (reservedPointId != null) {
            toFeature(point, isSelected = true)?.let {
                layerSelectedMarkers.addFeature(it)
            }
        } else {
            toFeature(point, isSelected = true)?.let {
                layerSelectedMarkers.features =
                    FeatureCollection.fromFeatures(it)
            }
        }

        // The point is drawn only in the selected layer until it is deselected.
        for (layer in listOf(layerMarkersDefault, layerMarkersSmall, layerMarkersDots)) {
            layer.features.orEmpty().filter { it.id == point.id }.forEach(layer::removeFeature)
        }
    }

    fun reservePoint(point: Point, parkedInStation: Boolean) {
        reservedPointId = point.id
        // Stored here because the reserved point may never have arrived through a diff.
        idPointMap[point.id] = point

        selectPoint(point)
    }

    fun unreservePoint(isRemoved: Boolean) {
        // Done before deselectPoint so the removed point cannot be rebuilt from the map.
        if (isRemoved) reservedPointId?.run { idPointMap.remove(this) }

        reservedPointId = null

        // With reservedPointId now null, deselectPoint clears the whole selected layer. The
        // formerly reserved point returns to the normal layers only when isRemoved is false.
        deselectPoint(isRemoved)
    }

    fun renderWalkPolyline(walkFeature: Feature?) {
        // Passing null clears the polyline.
        walkLayer.features = walkFeature?.let { FeatureCollection.fromFeatures(it) }
    }

    /**
     * Returns null for anything other than vehicles and stations. As a side effect it records the
     * image name, and stations ignore isReserved.
     */
    private fun toFeature(
        point: Point,
        isSelected: Boolean = false,
        isReserved: Boolean = false,
        style: MarkerStyle = MarkerStyle.Icon
    ): Feature? =
        when (point) {
            is VehiclePoint -> {
                val imageName = point.generateName(
                    app,
                    isSelected,
                    isReserved,
                    style == MarkerStyle.Dot
                )
                pointImageList[point.id] = imageName

                GeoJsonPoint.fromLngLatAlt(point.location.longitude, point.location.latitude)
                    .withProperties(point.id) {
                        markerSymbol(imageName)
                    }
            }
            is StationPoint -> {
                val imageName = point.generateName(app, isSelected, style == MarkerStyle.Dot)
                pointImageList[point.id] = imageName

                GeoJsonPoint.fromLngLatAlt(point.location.longitude, point.location.latitude)
                    .withProperties(point.id) {
                        markerSymbol(imageName)
                    }
            }
            else -> null
        }

    private fun featureClicked(layer: GeoJsonLayer, feature: Feature) {
        if (feature.geometry !is GeoJsonPoint) return

        // The listener may receive null when the clicked id has no entry in idPointMap.
        featurePointClickListener?.invoke(idPointMap[feature.id])
    }

    private fun cameraIdled() {
        val map = cameraIdleMap ?: return
        // 9.5 is the lowest minZoom of the unselected marker layers, so below it none of them is
        // shown.
        if (map.cameraPosition.zoom < 9.5f) zoomedOutCallBack?.invoke()
    }

    /**
     * Icon is used for the default and small layers, Dot for the dots layer.
     */
    enum class MarkerStyle { Icon, Dot }

    companion object
}
