/*
 * Draws a walking trip on a map as two point markers, one at the request's origin and one at its
 * destination, and a dotted line along the trip's path. Two GeoJSON layers, each built once on
 * first use, hold this data. tripResult replaces their features, mapReady registers an image
 * factory and attaches the layers to a map, and reclaimMap detaches the layers and unregisters the
 * factory. The image factory maps the origin marker's icon id to its bitmap.
 */
package com.cynenix.walk

import android.app.Application
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import com.cynenix.geojson.Feature
import com.cynenix.geojson.FeatureCollection
import com.cynenix.geojson.LineString
import com.cynenix.geojson.Point
import com.cynenix.geojson.positionOf
import com.cynenix.mapabstraction.GeoJsonLayer
import com.cynenix.mapabstraction.MapController
import com.cynenix.mapabstraction.style.clickDisabled
import com.cynenix.mapabstraction.style.markerAnchorCenter
import com.cynenix.mapabstraction.style.markerSymbol
import com.cynenix.mapabstraction.style.stroke
import com.cynenix.mapabstraction.style.strokeCapRound
import com.cynenix.mapabstraction.style.strokeJoinRound
import com.cynenix.mapabstraction.style.strokePatternDotted
import com.cynenix.mapabstraction.style.strokeWidth
import com.cynenix.mapabstraction.style.withProperties
import com.cynenix.theme.getColorCompat
import com.cynenix.theme.widget.PointStyle
import com.cynenix.theme.widget.ThemeStopPoint
import com.cynenix.walk.models.WalkRequest
import com.cynenix.walk.models.WalkingUiTrip
import javax.inject.Inject

class WalkMapDrawableDelegate @Inject constructor(private val application: Application) {

    /**
     * A [GeoJsonLayer] layer containing all markers
     */
    private val walkLayerMarkers: GeoJsonLayer by lazy {
        val id = "walk_markers"
        // Marker icons are centred on their coordinate, and clicks on this layer are disabled.
        GeoJsonLayer(id, style = {
            markerAnchorCenter()
            clickDisabled()
        })
    }


    /**
     * A [GeoJsonLayer] layer containing polyline
     */
    private val walkLayerPolyline: GeoJsonLayer by lazy {
        val id = "walk_polyline"
        // Round caps and joins, a dotted pattern, the theme path colour and width 4 style the walk
        // line.
        GeoJsonLayer(id, style = {
            strokeCapRound()
            strokeJoinRound()
            strokePatternDotted()
            markerAnchorCenter()

            stroke(application.getColorCompat(R.color.theme_mapPath))
            strokeWidth(4)
        })
    }

    /**
     * A [BitmapDrawable] marker for polyline start position
     */
    private val polyLineMarkerStartDrawable: BitmapDrawable by lazy {
        // Built once from theme colours and the factors 16 and 3, then returned by the image
        // factory for the id that addStartEndMarkers gives the origin point.
        ThemeStopPoint.pointAsBitmapDrawable(
            application, PointStyle(
                application.getColorCompat(R.color.theme_layoutBackgroundMain),
                application.getColorCompat(R.color.theme_layoutIcon),
                16,
                3
            )
        )
    }

    /**
     * The image factory returns this for the banner icon id; while it is null, that id gets no
     * bitmap.
     */
    private var walkBannerMap: Bitmap? = null

    /**
     * Each call replaces the features of both layers rather than adding to them.
     */
    fun tripResult(request: WalkRequest, walkingUiTrip: WalkingUiTrip) {
        addStartEndMarkers(request)
        addPolyline(walkingUiTrip)
    }

    fun mapReady(map: MapController) {
        // Supplies the bitmaps for the marker icon names used by the walk layers
        map.addImageFactory("walk_image_factory") { imageId ->
            when (imageId) {
                "walk_end_marker_icon" -> polyLineMarkerStartDrawable.bitmap
                "walk_banner_marker_icon" -> walkBannerMap
                else -> null
            }
        }

        // Looking up each layer by name first means calling mapReady again on the same map does
        // not add a layer twice.
        if (map.findLayer(walkLayerPolyline.name) == null) {
            map.addLayer(walkLayerPolyline)
        }
        if (map.findLayer(walkLayerMarkers.name) == null) {
            map.addLayer(walkLayerMarkers)
        }
    }

    fun reclaimMap(map: MapController) {
        map.removeLayer(walkLayerPolyline)
        map.removeLayer(walkLayerMarkers)
        map.removeImage("walk_end_marker_icon")
        map.removeImageFactory("walk_image_factory")
    }

    private fun addStartEndMarkers(request: WalkRequest) {
        val origin = request.origin.location
        val destination = request.destination.location

        // Despite its name, this point holds the origin's coordinates; positionOf takes longitude
        // before latitude.
        val endPoint: Point = Point(
            positionOf(
                origin.longitude,
                origin.latitude
            )
        )
        val destinationPoint: Point = Point(
            positionOf(
                destination.longitude,
                destination.latitude
            )
        )

        val originMarker = endPoint.withProperties {
            markerSymbol("walk_end_marker_icon")
        }
        val destinationMarker = destinationPoint.withProperties {
            // The destination uses a drawable resource id, so it does not go through the image
            // factory.
            markerSymbol(com.cynenix.msp.R.drawable.msp_template_ic_destination)
        }

        // The layer ends up with exactly two features: the origin marker, then the destination
        // marker.
        walkLayerMarkers.features = FeatureCollection.fromFeatures(originMarker, destinationMarker)
    }

    private fun addPolyline(walkingUiTrip: WalkingUiTrip) {
        // Each path point becomes a longitude, latitude pair, so latitude 51.5 and longitude -0.1
        // give [-0.1, 51.5].
        val pts = walkingUiTrip.path.polylines.map { listOf(it.longitude, it.latitude) }
        val ls = LineString(pts)
        val feature = Feature(ls)
        walkLayerPolyline.features = FeatureCollection.fromFeatures(feature)
    }

    companion object
}
