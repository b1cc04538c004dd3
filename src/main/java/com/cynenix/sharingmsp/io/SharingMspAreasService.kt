/*
 * Retrofit endpoint returning a provider's display operation areas for one city as a single
 * GeoJSON FeatureCollection.
 */
package com.cynenix.sharingmsp.io

import com.cynenix.geojson.FeatureCollection

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Path

interface SharingMspAreasService {
    @GET("sharing/discovery/public/v3/integrations/{providerId}/display-operation-areas/{cityId}")
    fun fetchAreasForCity(
        @Path("providerId") providerId: String,
        @Path("cityId") cityId: String
    ): Single<FeatureCollection>
}
