/*
 * Declares the trip search GET for Retrofit; the correlation id goes in a header, and the provider
 * and both coordinates go as query parameters.
 */
package com.meltarel.mopedsharing.booking

import com.cynenix.sharingmsp.model.trip.MspTripResponse
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface MopedSharingService {
  @GET("navigation/v2/search/trips")
  fun trips(
    @Header("correlation-id") correlationId: String,
    @Query("sharedMobilityProviders") providerId: String,
    @Query("origin") originLatLng: String,
    @Query("destination") destinationLatLng: String
  ): Single<Response<MspTripResponse>>
}
