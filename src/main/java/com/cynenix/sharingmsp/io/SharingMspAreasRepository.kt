/*
 * Contract for loading a city's operation areas as a GeoJSON feature collection.
 */
package com.cynenix.sharingmsp.io

import com.cynenix.geojson.FeatureCollection

import io.reactivex.Single

interface SharingMspAreasRepository {
    fun getAreasForCity(providerId: String, cityId: String): Single<FeatureCollection>
}
