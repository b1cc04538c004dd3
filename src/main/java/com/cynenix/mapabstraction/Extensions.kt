/*
 * Bridges Android locations to map coordinates and reactive streams, and measures paths in metres
 * with Location.distanceBetween. visualMiddle finds the segment that holds half the path length,
 * takes calculateHeading along it and projects the remainder with calculateOffset.
 */
package com.cynenix.mapabstraction

import android.Manifest
import android.location.Location
import androidx.annotation.RequiresPermission
import com.cynenix.geojson.east
import com.cynenix.geojson.north
import com.cynenix.geojson.south
import com.cynenix.geojson.west
import io.reactivex.Observable
import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asFlow
import java.util.Locale
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

public fun Location.toLatLng(): LatLng = LatLng(latitude, longitude)

@RequiresPermission(
    anyOf = [
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    ]
)
/**
 * Only onNext is called, so the stream emits every location and never completes; disposal runs
 * removeListener.
 */
public fun LocationSource.toObservable(): Observable<Location> = Observable.create { emitter ->
    addListener(emitter::onNext)
    emitter.setCancellable { removeListener(emitter::onNext) }
}

@RequiresPermission(
    anyOf = [
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    ]
)
public fun LocationSource.toFlow(): Flow<Location> = toObservable().asFlow()

@RequiresPermission(
    anyOf = [
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    ]
)
/**
 * The first location completes the Single, and the emitter ignores later onSuccess calls.
 */
public fun LocationSource.toSingle(): Single<Location> = Single.create { emitter ->
    addListener(emitter::onSuccess)
    emitter.setCancellable { removeListener(emitter::onSuccess) }
}

public fun List<Double>.toBoundingBox(): BoundingBox = BoundingBox(west, south, east, north)

/**
 * distanceBetween writes its result into the first array slot.
 */
public fun BoundingBox.diagonalSpanInMeters(): Float {
    val result = FloatArray(1)
    Location.distanceBetween(
        northWest.latitude,
        northWest.longitude,
        southEast.latitude,
        southEast.longitude,
        result
    )
    return result[0]
}

public fun LatLng.distanceTo(to: LatLng): Float {
    val result = FloatArray(1)
    Location.distanceBetween(latitude, longitude, to.latitude, to.longitude, result)
    return result[0]
}

/**
 * Sums consecutive segment lengths; one point gives 0, and an empty list throws at this[0].
 */
public fun List<LatLng>.distance(): Float {
    var lastLocation = this[0]
    var total = 0f
    forEachIndexed { index, location ->
        if (index != 0) {
            total += lastLocation.distanceTo(location)
        }
        lastLocation = location
    }
    return total
}

// Destination point reached from [from] after [distance] metres along [heading] on a spherical Earth.
private fun calculateOffset(from: LatLng, distance: Double, heading: Double): LatLng {
    // Mean Earth radius in metres
    val distanceAngular = distance / 6371009.0
    val radialHeading = Math.toRadians(heading)
    val radialFromLat = Math.toRadians(from.latitude)
    val radialFromLng = Math.toRadians(from.longitude)
    val cosDistanceAngular = cos(distanceAngular)
    val sinDistanceAngular = sin(distanceAngular)
    val sinRadialFromLat = sin(radialFromLat)
    val sinRadialFromLat2 = sinDistanceAngular * cos(radialFromLat)
    // Holds the sine of the destination latitude, which the asin at the return turns back into an
    // angle.
    val cosRadialFromLat = cosDistanceAngular * sinRadialFromLat + cos(radialHeading) * sinRadialFromLat2
    // Example: from (0,0), 111195 m at heading 90 gives a latitude of 0 and a longitude of 1°; the
    // result is not wrapped into ±180.
    val longitude = atan2(sin(radialHeading) * sinRadialFromLat2, cosDistanceAngular - sinRadialFromLat * cosRadialFromLat) + radialFromLng

    return LatLng(Math.toDegrees(asin(cosRadialFromLat)), Math.toDegrees(longitude))
}

// Initial bearing from [from] to [to] in degrees, within [-180, 180).
private fun calculateHeading(from: LatLng, to: LatLng): Double {
    val radialFromLat = Math.toRadians(from.latitude)
    val radialFromLng = Math.toRadians(from.longitude)
    val radialToLat = Math.toRadians(to.latitude)
    val radialToLng = Math.toRadians(to.longitude)
    val deltaLng = radialToLng - radialFromLng
    // Example: (0,0) to (0,1) gives atan2(positive, 0) = 90; an atan2 result of exactly 180 wraps
    // to -180.
    return wrap(
        Math.toDegrees(
            atan2(
                sin(deltaLng) * cos(radialToLat), cos(radialFromLat) * sin(radialToLat) -
                    sin(radialFromLat) * cos(radialToLat) * cos(deltaLng)
            )
        ),
        -180.0,
        180.0
    )
}

// Wraps [n] into the range [min, max).
public fun wrap(n: Double, min: Double, max: Double): Double {
    // Example: wrap(190, -180, 180) is mod(370, 360) - 180 = -170.
    return if (n >= min && n < max) n else mod(n - min, max - min) + min
}

/**
 * Longitude comes first, with six decimals and a dot separator from Locale.US, so lat 1.5 and lng
 * 2 give 2.000000,1.500000.
 */
public fun LatLng.toCommaString(): String = String.format(Locale.US, "%.6f,%.6f", this.longitude, this.latitude)

private fun mod(x: Double, m: Double): Double {
    // Kotlin's % keeps the sign of x, so m is added before a second %: mod(-10, 360) = 350.
    return (x % m + m) % m
}

public fun List<LatLng>.visualMiddle(): LatLng {
    val maxTotal = distance() / 2
    var lastLocation = this[0]
    var total = 0f

    forEachIndexed { index, loc ->
        if (index != 0) {
            total += lastLocation.distanceTo(loc)
            if (total > maxTotal) {
                val heading = calculateHeading(lastLocation, loc)
                // The middle lies surplus metres before this segment's end.
                val surplus = total - maxTotal
                // Example: legs of 100 m and 300 m give a half of 200; on the second leg the total
                // is 400 and the surplus 200, so the point lies 100 m from that leg's start.
                return calculateOffset(lastLocation, (lastLocation.distanceTo(loc) - surplus).toDouble(), heading)
            }
        }
        lastLocation = loc
    }
    // Reached when the running total never passes half, as with one point or repeated identical
    // points; an empty list has already thrown in distance().
    return this[0]
}
