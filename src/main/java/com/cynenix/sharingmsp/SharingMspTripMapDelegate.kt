/*
 * Draws a computed sharing trip onto a map through three GeoJSON layers: a dotted line for walking
 * legs, a solid line for riding legs, and one marker layer for leg endpoints, the price and
 * duration banner, and the vehicle. mapReady registers two image factories and adds whichever
 * layers are missing. tripResult then empties the layers and refills them from the trip.
 * reclaimMap removes the factories, layers and images again. The layers are lazy fields, so the
 * same instances are reused each time a map is attached.
 */
package com.cynenix.sharingmsp

import javax.inject.Inject
import android.app.Application
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import androidx.core.graphics.drawable.toBitmap
import com.cynenix.geojson.Feature
import com.cynenix.geojson.LineString
import com.cynenix.geojson.Point
import com.cynenix.geojson.positionOf
import com.cynenix.geojson.toFeatureCollection
import com.cynenix.mapabstraction.GeoJsonLayer
import com.cynenix.mapabstraction.LatLng
import com.cynenix.mapabstraction.MapController
import com.cynenix.mapabstraction.centroid
import com.cynenix.mapabstraction.decodePolyLines
import com.cynenix.mapabstraction.style.clickDisabled
import com.cynenix.mapabstraction.style.markerAnchorBottom
import com.cynenix.mapabstraction.style.markerAnchorCenter
import com.cynenix.mapabstraction.style.markerSymbol
import com.cynenix.mapabstraction.style.stroke
import com.cynenix.mapabstraction.style.strokeCapRound
import com.cynenix.mapabstraction.style.strokeJoinRound
import com.cynenix.mapabstraction.style.strokePatternDotted
import com.cynenix.mapabstraction.style.strokeWidth
import com.cynenix.mapabstraction.style.withProperties
import com.cynenix.msp.R as MspTemplateR
import com.cynenix.sharingmsp.model.DetailVehicleModel
import com.cynenix.sharingmsp.model.trip.TripBody
import com.cynenix.sharingmsp.model.trip.TripLocation
import com.cynenix.sharingmsp.model.trip.TripStep
import com.cynenix.theme.getColorCompat
import com.cynenix.theme.widget.PointStyle
import com.cynenix.theme.widget.ThemeStopPoint
import com.cynenix.ui.MspTemplateTripResultMarkerView
import io.reactivex.disposables.CompositeDisposable
import java.text.DecimalFormat
import java.util.Currency

class SharingMspTripMapDelegate @Inject constructor(
    private val app: Application,
    private val remoteMapPinFactory: RemoteMapPinFactory
) {

    /**
     * reclaimMap removes the factories by these same ids, so they must match the ones used in
     * mapReady.
     */
    private val imageFactoryId: String = "sharing_msp_image_factory"
    private val remoteImageFactoryId: String = "sharing_msp_remote_image_factory"

    /**
     * These names are resolved by the local image factory registered in mapReady, and markers
     * select them through markerSymbol.
     */
    private val polylineEdgeImageId = "sharing_msp_edge_marker_icon"
    private val bannerImageId = "sharing_msp_banner_marker_icon"

    /**
     * Holds the endpoint, destination, banner and vehicle points, with click handling disabled for
     * the whole layer.
     */
    private val layerMarkers: GeoJsonLayer by lazy {
        GeoJsonLayer("sharing_msp_markers") {

            markerAnchorCenter()
            clickDisabled()
        }
    }

    /**
     * This layer differs from the riding layer only in its dotted pattern and its width of 4
     * against 5, so a walking leg reads as a thinner dotted line in the same colour.
     */
    private val walkLayerPolyline: GeoJsonLayer by lazy {
        GeoJsonLayer("sharing_msp_walk_polyline") {

            strokeCapRound()
            strokeJoinRound()
            strokePatternDotted()
            markerAnchorCenter()
            stroke(app.getColorCompat(R.color.theme_layoutIcon))
            strokeWidth(4)
        }
    }

    private val ridingPolylineLayer: GeoJsonLayer by lazy {
        GeoJsonLayer("sharing_msp_riding_polyline") {

            strokeCapRound()
            strokeJoinRound()
            markerAnchorCenter()
            stroke(app.getColorCompat(R.color.theme_layoutIcon))
            strokeWidth(5)
        }
    }

    /**
     * Rendered once from theme colours on first use, then reused as the bitmap for every edge
     * marker.
     */
    private val polyLineMarkerStartDrawable: BitmapDrawable by lazy {
        ThemeStopPoint.pointAsBitmapDrawable(
            app, PointStyle(
                app.getColorCompat(R.color.theme_layoutBackgroundMain),
                app.getColorCompat(R.color.theme_layoutIcon),
                16,
                3
            )
        )
    }

    /**
     * This is null until addBanner runs. It keeps its previous bitmap when a trip has no
     * non-walking leg, because addBanner returns early and clear does not reset it.
     */
    private var bannerMap: Bitmap? = null

    private val bannerView: MspTemplateTripResultMarkerView by lazy {
        MspTemplateTripResultMarkerView(app)
    }

    /**
     * reclaimMap only clears this container rather than disposing it, so it stays usable if the
     * map is attached again.
     */
    private var areasDisposable = CompositeDisposable()

    /**
     * clear must come first, because addSteps, addBanner and addVehicle append with addFeature.
     * addStartEndMarkers replaces the marker collection outright, so it must run before addBanner
     * and addVehicle add to it. A trip without legs leaves all layers empty and skips drawing the
     * vehicle.
     */
    fun tripResult(trip: TripBody, vehicle: DetailVehicleModel) {
        clear()
        if (trip.legs.isEmpty()) return
        addStartEndMarkers(trip)
        addSteps(trip)
        addBanner(trip)
        addVehicle(vehicle)
    }

    /**
     * The findLayer filter keeps a repeated call for the same map from adding a layer twice.
     */
    fun mapReady(map: MapController) {

        map.addImageFactory(remoteImageFactoryId, remoteMapPinFactory.create(map))
        // Supplies the locally drawn edge marker and the price/duration banner
        map.addImageFactory(imageFactoryId) { name ->
            when (name) {
                polylineEdgeImageId -> polyLineMarkerStartDrawable.bitmap
                bannerImageId -> bannerMap
                else -> null
            }
        }

        listOf(
            walkLayerPolyline,
            ridingPolylineLayer,
            layerMarkers
        ).filter { map.findLayer(it.name) == null }.forEach {
            map.addLayer(it)
        }
    }

    /**
     * Undoes mapReady and also drops the banner and edge images that the map has cached.
     */
    fun reclaimMap(map: MapController) {
        areasDisposable.clear()

        remoteMapPinFactory.dispose()

        map.removeImageFactory(remoteImageFactoryId)
        map.removeImageFactory(imageFactoryId)

        listOf(
            walkLayerPolyline,
            ridingPolylineLayer,
            layerMarkers
        ).filter { map.findLayer(it.name) != null }.forEach {
            map.removeLayer(it)
        }

        map.removeImage(bannerImageId)
        map.removeImage(polylineEdgeImageId)

        map.removeImageFactory(imageFactoryId)
    }

    /**
     * Only the features are dropped, while layers and image factories stay registered, so a new
     * trip can be drawn straight away.
     */
    fun clear() {
        walkLayerPolyline.features = null
        ridingPolylineLayer.features = null
        layerMarkers.features = null
    }

    /**
     * Each leg contributes both its origin and its destination, so two consecutive legs meeting at
     * one point produce two overlapping edge markers. For example, a trip with 2 legs yields 4
     * points, and only the fourth uses the destination icon.
     */
    private fun addStartEndMarkers(trip: TripBody) {
        val features = mutableListOf<Feature>()

        for ((index, leg) in trip.legs.withIndex()) {
            val start = leg.origin.coordinates.toPosition()
            val end = leg.destination.coordinates.toPosition()

            features.add(Point(start).withProperties {
                markerSymbol(polylineEdgeImageId)
            })

            // The last leg ends at the trip destination
            features.add(Point(end).withProperties {
                if (index == trip.legs.lastIndex) {
                    markerSymbol(MspTemplateR.drawable.msp_template_ic_destination)
                } else {
                    markerSymbol(polylineEdgeImageId)
                }
            })
        }

        layerMarkers.features = features.toFeatureCollection()
    }

    private fun addSteps(trip: TripBody) {
        trip.legs.forEach { leg ->
            leg.shape.value.decodePolyLines().map {
                // GeoJSON positions are ordered longitude first, so each decoded point's
                // coordinates are swapped here.
                listOf(it.longitude, it.latitude)
            }.let(::LineString).let {
                val feature = Feature(it)

                // Any leg type other than WALKING_LEG is drawn on the riding layer.
                when (leg.type == TripStep.StepType.WALKING_LEG) {
                    true -> walkLayerPolyline.addFeature(feature)
                    else -> ridingPolylineLayer.addFeature(feature)
                }
            }
        }
    }

    /**
     * The banner appears only when some leg is not walking. Its time is the duration of the first
     * such leg, not of the whole trip.
     */
    private fun addBanner(trip: TripBody) {
        val mainStep = trip.legs.firstOrNull { leg ->
            leg.type != TripStep.StepType.WALKING_LEG
        } ?: return

        // A zero price gives an empty currency and an amount of "-", so the banner shows just "-".
        // An unknown currency code makes getInstance throw, which is caught, and the raw code is
        // shown instead. A price of 3.5 formats as "3.50" followed by the currency symbol, and a
        // missing price gives "-" with no currency.
        val currency = trip.price?.let {
            when {
                it.amount.toDouble() == 0.0 -> ""
                else -> runCatching { Currency.getInstance(it.currency) }.getOrNull()?.symbol ?: it.currency
            }
        }.orEmpty()

        val amount = trip.price?.let {
            when {
                it.amount.toDouble() == 0.0 -> "-"
                else -> DecimalFormat("#0.00").format(it.amount.toDouble())
            }
        } ?: "-"

        val time = "${mainStep.duration.value}"

        bannerMap = bannerView.tripResultMarker("$amount$currency", time).toBitmap()

        // The banner sits at the centroid of the first leg's origin and the last leg's
        // destination, which need not lie on the drawn route.
        listOf(
            trip.legs.first().origin.coordinates.let {
                LatLng(it.latitude, it.longitude)
            },
            trip.legs.last().destination.coordinates.let {
                LatLng(it.latitude, it.longitude)
            }
        ).centroid().let {
            Point(positionOf(it.longitude, it.latitude)).withProperties {
                markerSymbol(bannerImageId)
            }
        }.let {
            layerMarkers.addFeature(it)
        }
    }

    /**
     * Nothing is drawn when either coordinate is missing. The vehicle id becomes the feature id,
     * and the bottom anchor places the pin's base on the location. tripResult always passes
     * reserved as false.
     */
    private fun addVehicle(vehicle: DetailVehicleModel, reserved: Boolean = false) {
        val lat = vehicle.geoCoordinate?.latitude
        val lon = vehicle.geoCoordinate?.longitude

        if (lat != null && lon != null) {
            Point.fromLngLatAlt(lon, lat).withProperties(vehicle.id) {
                markerSymbol(vehicle.generateName(app, reserved))
                markerAnchorBottom()
            }.let {
                layerMarkers.addFeature(it)
            }
        }
    }

    /**
     * Returns the position longitude first, matching the order used for GeoJSON geometry.
     */
    private fun TripLocation.toPosition(): List<Double> = positionOf(longitude, latitude)

    companion object
}
