/*
 * Decodes the encoded polyline format: each point holds latitude then longitude, each a signed
 * delta from the previous point, in 5-bit chunks, scaled by 1e5; an empty string gives an empty
 * list.
 */
@file:JvmName("PolyUtilsKt")

package com.cynenix.mapabstraction

fun String.decodePolyLines(): List<LatLng> = decodePolyLines { lat, lng -> LatLng(lat, lng) }

/**
 * Decodes a string in the encoded polyline format into points created by [factory].
 */
fun <T> String.decodePolyLines(factory: (lat: Double, lng: Double) -> T): List<T> {
    var index = 0
    var lat = 0
    var lng = 0
    val result = mutableListOf<T>()

    while (index < length) {
        var i = 0
        var chunk: Int
        // Starting at 1 and subtracting 64 per chunk cancels the continuation bits: "_p~iF" sums
        // to 7700000, which halves to 3850000, or latitude 38.5.
        var value = 1
        var shift = 0
        do {
            chunk = this[index++].code - 63 - 1
            value += chunk shl shift
            shift += 5
        } while (chunk >= 0x1f)
        // An odd value is negative and is stored as its complement.
        i = if (value and 1 != 0) (value shr 1).inv() else value shr 1
        lat += i

        value = 1
        shift = 0
        do {
            chunk = this[index++].code - 63 - 1
            value += chunk shl shift
            shift += 5
        } while (chunk >= 0x1f)
        i = if (value and 1 != 0) (value shr 1).inv() else value shr 1
        lng += i
        result += factory(lat * 1e-5, lng * 1e-5)
    }
    return result
}
