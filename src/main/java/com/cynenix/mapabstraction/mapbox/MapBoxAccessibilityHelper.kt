/*
 * Exposes the map features drawn on screen to accessibility services as virtual views of the map
 * view. Features are found by querying the rendered Mapbox layers named by the layer delegates,
 * and those delegates then convert them into this module's features. A virtual view id is the
 * feature's index in the cached viewport list. The cache is refilled by each visible-views
 * request, and by a hit test when it is empty. The tree is invalidated when the delegates change
 * and every 100 rendered frames, and each node gets a fixed-size box around its point on screen.
 */
package com.cynenix.mapabstraction.mapbox

import android.graphics.Rect
import android.os.Bundle
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.customview.widget.ExploreByTouchHelper
import com.mapbox.bindgen.Value
import com.mapbox.geojson.Point
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.RenderedQueryGeometry
import com.mapbox.maps.RenderedQueryOptions
import com.mapbox.maps.ScreenBox
import com.mapbox.maps.ScreenCoordinate
import com.cynenix.geojson.Feature
import com.cynenix.geojson.PositionHolder
import com.cynenix.geojson.latitude
import com.cynenix.geojson.longitude
import com.cynenix.mapabstraction.GeoJsonLayer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * ExploreByTouch helper that is based on the features rendered in the viewport.
 */
internal class MapBoxAccessibilityHelper(
    private val mapView: MapView,
    private val mapBox: MapboxMap,
) : ExploreByTouchHelper(mapView) {
    /**
     * Counts rendered frames since the last invalidation; it resets at 100, so the accessibility
     * tree is rebuilt about once per hundred frames while the map keeps drawing.
     */
    private var refreshFrameCounter = 0
    private var geoJsonLayerDelegates: Map<GeoJsonLayer, LayerDelegate> = emptyMap()
    /**
     * Result of the last viewport query; list positions are the virtual view ids handed to the
     * framework, so node population reads the same list that getVisibleVirtualViews filled.
     */
    private var allVisibleFeature: List<Feature> = emptyList()

    init {
        mapBox.addOnRenderFrameFinishedListener {
            refreshFrameCounter++
            if (refreshFrameCounter >= 100) {
                invalidateRoot()
                refreshFrameCounter = 0
            }
        }
    }

    fun setDelegate(delegates: Map<GeoJsonLayer, LayerDelegate>) {
        this.geoJsonLayerDelegates = delegates
        // The layer set changed, so previously reported virtual views may no longer match what is
        // rendered.
        invalidateRoot()
    }

    override fun getVirtualViewAt(x: Float, y: Float): Int {
        // The whole viewport is queried only when nothing is cached; otherwise the hit feature is
        // looked up in the existing list by feature equality.
        if (allVisibleFeature.isEmpty()) {
            getFeaturesInViewport()
        }
        val feature = getFeatureInPoint(x, y)

        return if (feature != null)
            allVisibleFeature.indexOf(feature)
        else
            ExploreByTouchHelper.HOST_ID
    }

    override fun getVisibleVirtualViews(virtualViewIds: MutableList<Int>?) {
        // Refreshes the cache; ids run from 0 to size minus one, so three visible features yield
        // ids 0, 1 and 2.
        getFeaturesInViewport().forEachIndexed { index, _ ->
            virtualViewIds?.add(index)
        }
    }

    private fun getFeatureInPoint(x: Float, y: Float): Feature? {
        val point = ScreenCoordinate(x.toDouble(), y.toDouble())
        val featuresInPoint = queryRenderedFeature(RenderedQueryGeometry(point))
        return featuresInPoint.firstOrNull()
    }

    private fun getFeaturesInViewport(): List<Feature> {
        val rect = ScreenBox(
            ScreenCoordinate(mapView.left.toDouble(), mapView.top.toDouble()),
            ScreenCoordinate(mapView.right.toDouble(), mapView.bottom.toDouble())
        )
        allVisibleFeature = queryRenderedFeature(RenderedQueryGeometry(rect))
        return allVisibleFeature
    }

    /**
     * Blocks the calling thread while the query runs on the render thread, waiting at most two
     * seconds; if the callback hasn't arrived by then, the result is built from whatever was
     * collected, possibly nothing. A query error also yields an empty list. Each rendered feature
     * is offered to every delegate, so a feature accepted by two delegates appears twice.
     */
    private fun queryRenderedFeature(renderedQueryGeometry: RenderedQueryGeometry): List<Feature> {
        val layerIds = mutableListOf<String>()
        geoJsonLayerDelegates.values.toList().forEach {
            layerIds.addAll(it.layerIds())
        }
        val renderedQueryOptions = RenderedQueryOptions(layerIds, Value.nullValue())
        val featureList = mutableListOf<com.mapbox.geojson.Feature>()

        val latch = CountDownLatch(1)
        mapBox.executeOnRenderThread {
            mapBox.queryRenderedFeatures(renderedQueryGeometry, renderedQueryOptions) {
                it.getValueOrElse { emptyList() }.also { mapBoxFeatures ->
                    featureList.addAll(mapBoxFeatures.map { it.feature })
                }
                latch.countDown()
            }
        }
        latch.await(2L, TimeUnit.SECONDS)

        val moovFeatures = mutableListOf<Feature>()
        val listOfMoovLayerDelegates = geoJsonLayerDelegates.values.toList()
        featureList.forEach { mapBoxFeature ->
            listOfMoovLayerDelegates.forEach { moovLayer ->
                moovLayer.feature(mapBoxFeature)?.let {
                    moovFeatures.add(it)
                }
            }
        }
        return moovFeatures
    }

    private fun getFeatureFromViewId(virtualViewId: Int): Feature? {
        return if (allVisibleFeature.isNotEmpty() && virtualViewId in allVisibleFeature.indices) {
            allVisibleFeature[virtualViewId]
        } else {
            null
        }
    }

    override fun onPopulateNodeForVirtualView(
        virtualViewId: Int,
        node: AccessibilityNodeInfoCompat
    ) {
        val feature = getFeatureFromViewId(virtualViewId)

        node.className = mapView.accessibilityClassName
        node.contentDescription = feature?.contentDescription ?: ""
        node.isFocusable = true
        node.isClickable = true
        node.setBoundsInParent(updateBoundsForInterval(feature))
    }

    /**
     * Builds a box that starts 45 px above and left of the point's screen pixel and reaches 55 px
     * past it on each axis: a point drawn at (200, 300) gives left 155, top 255, right 255, bottom
     * 355. A missing feature or a non-point geometry lands at (-300, -300) to (-200, -200); a
     * point without coordinates keeps top and left at 0.
     */
    private fun updateBoundsForInterval(item: Feature?): Rect {
        val bounds = Rect()
        when (item?.geometry?.type ?: "none") {
            "Point" -> {
                val positionHolder = item?.geometry as? PositionHolder<*>
                @Suppress("UNCHECKED_CAST")
                val coordinates = positionHolder?.coordinates as List<Double>?

                if (coordinates != null) {
                    val point = Point.fromLngLat(coordinates.longitude, coordinates.latitude)
                    val screenCoordinate = mapBox.pixelForCoordinate(point)
                    bounds.top = screenCoordinate.y.toInt() - TOUCH_RANGE_IN_PIXELS
                    bounds.left = screenCoordinate.x.toInt() - TOUCH_RANGE_IN_PIXELS
                }
            }
            else -> {
                // Features without a point geometry are placed off screen
                bounds.top = OFF_SCREEN_POSITION
                bounds.left = OFF_SCREEN_POSITION
            }
        }
        bounds.right = bounds.left + VISUAL_VEHICLE_SIZE + TOUCH_RANGE_IN_PIXELS
        bounds.bottom = bounds.top + VISUAL_VEHICLE_SIZE + TOUCH_RANGE_IN_PIXELS
        return bounds
    }

    @Suppress("UnusedPrivateProperty")
    override fun onPerformActionForVirtualView(
        virtualViewId: Int,
        action: Int,
        arguments: Bundle?
    ): Boolean {
        return true
    }

    companion object {
        private const val TOUCH_RANGE_IN_PIXELS = 45
        private const val VISUAL_VEHICLE_SIZE = 55
        private const val OFF_SCREEN_POSITION = -300
    }
}
