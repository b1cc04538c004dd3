/*
 * Supplies map helpers for a walking route, camera-driven search areas and dot markers. The
 * walking route takes the first value of the permission stream, then one device location fix, and
 * requests a walking trip from that point to the destination. It then decodes the trip's polyline
 * into a GeoJSON line feature. Two stream extensions debounce camera updates and keep only those
 * above a zoom threshold, yielding either zoom and bounds pairs or a search area.
 */
package com.cynenix.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.GradientDrawable
import android.location.Location
import androidx.annotation.ColorInt
import androidx.core.graphics.drawable.toBitmap
import com.cynenix.data.Location as MspLocation
import com.cynenix.geojson.Feature
import com.cynenix.geojson.boundingBoxOf
import com.cynenix.geojson.positionOf
import com.cynenix.geojson.toLineString
import com.cynenix.mapabstraction.BoundingBox
import com.cynenix.mapabstraction.LatLng
import com.cynenix.mapabstraction.LocationSource
import com.cynenix.mapabstraction.decodePolyLines
import com.cynenix.mapabstraction.distanceTo
import com.cynenix.mapabstraction.toObservable
import com.cynenix.msp.R
import com.cynenix.search.SearchService
import com.cynenix.search.map.MapArea
import com.cynenix.search.model.Walk
import com.cynenix.tools.takeFirstThenDebounce
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Scheduler
import java.util.Locale
import java.util.concurrent.TimeUnit.MILLISECONDS

/**
 * Longitude comes first, and Locale.US keeps a dot as the decimal separator; latitude 52.5 and
 * longitude 13.4 give "13.400000,52.500000".
 */
fun Location.locationString() = String.format(Locale.US, "%f,%f", longitude, latitude)
fun MspLocation.locationString() = String.format(Locale.US, "%f,%f", longitude, latitude)

/**
 * Errors if no location arrives within 1000 ms, and otherwise yields the trip paired with a
 * feature whose bounding box spans the decoded points.
 */
fun walkingPathFeatureMaybe(
    locationGranted: Observable<Boolean>,
    locationSource: LocationSource,
    searchService: SearchService,
    ioScheduler: Scheduler,
    computationScheduler: Scheduler,
    destinationLocationString: String
): Maybe<Pair<Walk, Feature>> =
    locationGranted
        .subscribeOn(computationScheduler)
        .filter { true }.take(1)
        .switchMap { locationSource.toObservable().timeout(1000, MILLISECONDS) }
        .firstOrError()
        .flatMap { myLoc ->
            searchService
                .getWalkingTrip(myLoc.locationString(), destinationLocationString)
                .subscribeOn(ioScheduler)
        }
        .map {
            // Decoded positions are stored as (longitude, latitude)
            with(it.path.decodePolyLines { lat, lng -> positionOf(lng, lat) }) {
                val feature = Feature(
                    toLineString(),
                    id = ID_WALK_TO_POINT,
                    bbox = boundingBoxOf(this)
                )
                it to feature
            }
        }
        .subscribeOn(ioScheduler)
        .toMaybe()

/**
 * The first value passes at once and later ones are debounced by 200 ms; only zoom strictly above
 * minAreaQueryLevel passes.
 */
fun Observable<Pair<Float, BoundingBox>>.toCameraZoomBoundingBox(
    scheduler: Scheduler,
    minAreaQueryLevel: Float
): Observable<Pair<Float, BoundingBox>> =
    takeFirstThenDebounce(200, MILLISECONDS)
        .subscribeOn(scheduler)
        .filter { it.first > minAreaQueryLevel }
        .map { (zoom, boundingBox) ->
            zoom to boundingBox
        }

/**
 * Zoom must be at least 9.5, and the area's radius is the distance from the centre to the
 * north-east corner, half the box diagonal.
 */
fun Observable<Pair<Float, BoundingBox>>.toMapArea(
    scheduler: Scheduler
): Observable<MapArea> =
    takeFirstThenDebounce(200, MILLISECONDS)
        .subscribeOn(scheduler)
        .filter { it.first >= 9.5f }
        .map { (_, boundingBox) ->
            MapArea(boundingBox.center.toLocation(), boundingBox.northEast.distanceTo(boundingBox.center).toDouble())
        }

private fun LatLng.toLocation(): MspLocation =
    MspLocation(latitude, longitude)

private const val ID_WALK_TO_POINT = "walk_to_point"

/**
 * The default size truncates the dimension resource to an Int, and the oval is drawn into a size
 * by size square bitmap.
 */
fun drawDotMarkerBitmap(@ColorInt backgroundColor: Int, context: Context, size: Int =
    context.resources.getDimension(R.dimen.msp_dots_map_size).toInt()
): Bitmap =
    GradientDrawable().apply {
        shape = GradientDrawable.OVAL
        cornerRadii = FloatArray(8) { 0f }
        setColor(backgroundColor)
    }.toBitmap(size, size)
