/*
 * Declares a trip search for one provider between two places, returning the raw Retrofit response
 * as a Single.
 */
package com.meltarel.mopedsharing.booking

import com.cynenix.data.Place
import com.cynenix.sharingmsp.model.trip.MspTripResponse
import io.reactivex.Single
import retrofit2.Response

interface BookingInteractor {
  fun trips(
    providerId: String,
    origin: Place,
    destination: Place
  ): Single<Response<MspTripResponse>>
}
