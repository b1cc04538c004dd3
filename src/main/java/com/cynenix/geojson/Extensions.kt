package com.cynenix.geojson

import androidx.annotation.FloatRange
import kotlin.math.max
import kotlin.math.min

/**
 * Creates the canonical GeoJSON position,
 * e.g., an array of two or more numbers - `[longitude, latitude(, altitude)]`.
 */
@Suppress("FunctionName")
fun positionOf(
    @FloatRange(from = -180.0, to = 180.0) longitude: Double,
    @FloatRange(from = -90.0, to = 90.0) latitude: Double,
    altitude: Double? = null
): List<Double> = listOfNotNull(longitude, latitude, altitude)

/**
 * Gets the longitude (`position[0]`) of the position represented by [this].
 */
val List<Double>.longitude: Double
    get() = this[0]

/**
 * Gets the latitude (`position[1]`) of the position represented by [this].
 */
val List<Double>.latitude: Double
    get() = this[1]

/**
 * Gets the optional altitude (`position[2]`) of the position represented by [this].
 */
val List<Double>.altitude: Double?
    get() = getOrNull(2)

/**
 * Creates a [Point] [Geometry] with the given [this] being the `coordinates` of the underlying
 * [Point] `geometry`.
 */
fun List<Double>.toPoint(): Point = Point(this)

/**
 * Creates a [LineString] [Geometry] with the given [this] being the `coordinates` of the underlying
 * [LineString] `geometry`.
 */
fun List<List<Double>>.toLineString(): LineString = LineString(this)

/**
 * Creates a [FeatureCollection] with the given [this] being its [features] and [bbox].
 */
fun List<Feature>.toFeatureCollection(bbox: List<Double>? = null) = FeatureCollection(this, bbox)

/**
 * Gets the west value (`bbox[0]`) of the bounding box represented by [this].
 */
val List<Double>.west: Double
    get() = get(0)

/**
 * Gets the south value (`bbox[1]`) of the bounding box represented by [this].
 */
val List<Double>.south: Double
    get() = get(1)

/**
 * Gets the east value (`bbox[size / 2]`) of the bounding box represented by [this].
 */
val List<Double>.east: Double
    get() = get(size / 2)

/**
 * Gets the north value (`bbox[size / 2 + 1]`) of the bounding box represented by [this].
 */
val List<Double>.north: Double
    get() = get((size / 2) + 1)

/**
 * Returns the bounding box `[west, south, east, north]`.
 *
 * @param west Typically the lowest horizontal value.
 * @param south Typically the lowest vertical value.
 * @param east Typically the highest horizontal value.
 * @param north Typically the highest vertical value.
 */
fun boundingBoxOf(
    west: Double,
    south: Double,
    east: Double,
    north: Double,
): List<Double> = listOf(west, south, east, north)

/**
 * Returns the minimum of every dimension followed by the maximum of every dimension of all
 * [positions]. The number of dimensions is taken from the first element in [positions].
 *
 * __Note that [west] and [east] may be switched when crossing the `antemeridian`.__
 *
 * @see [boundingBoxOf]
 */
fun boundingBoxOf(
    positions: Collection<List<Double>>
): List<Double> {
    // An empty collection has no first element to take the dimension count from, so it is rejected
    // up front.
    require(positions.isNotEmpty()) { "positions is empty." }
    // Every position is assumed to have this many dimensions; a longer later position would write
    // past the minimum half into the maximum half.
    val dimensions = positions.first().size
    // The first half holds the minimum per dimension and the second half the maximum, e.g. two
    // dimensions give [minLng, minLat, maxLng, maxLat].
    return ArrayList<Double>(dimensions).apply {
        (0 until dimensions * 2).forEach { i ->
            this += when {
                // Starting at the extreme values makes the first position replace every slot;
                // -Double.MAX_VALUE is used because Double.MIN_VALUE is the smallest positive
                // value, not the most negative.
                i < dimensions -> Double.MAX_VALUE // min of each dimension
                else -> -Double.MAX_VALUE // max of each dimension
            }
        }
    }.let { minMaxRawPositions ->
        positions.forEach { position ->
            position.forEachIndexed { i, d ->
                minMaxRawPositions[i] = min(minMaxRawPositions[i], d)
                // The maximum for dimension i sits dimensions slots later, e.g. index 2 for
                // longitude in a two-dimensional box.
                minMaxRawPositions[i + dimensions] =
                    max(minMaxRawPositions[i + dimensions], d)
            }
        }
        // Only positions longer than zero update the box, so a collection of empty positions
        // returns the untouched starting extremes.
        minMaxRawPositions
    }
}
