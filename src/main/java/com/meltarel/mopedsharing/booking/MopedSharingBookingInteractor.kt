/*
 * Implements the trip search by passing a fresh correlation id, the provider id and both places'
 * locations as strings to the Retrofit service.
 */
package com.meltarel.mopedsharing.booking

import com.cynenix.data.Place
import com.cynenix.sharingmsp.model.trip.MspTripResponse
import io.reactivex.Single
import java.util.UUID
import retrofit2.Response
import javax.inject.Inject

class MopedSharingBookingInteractor @Inject constructor(
  private val mopedSharingService: MopedSharingService
) : BookingInteractor {
  override fun trips(
    providerId: String,
    origin: Place,
    destination: Place
  ): Single<Response<MspTripResponse>> {
    // Made anew on every call, so each search request gets its own id.
    val correlationId = UUID.randomUUID().toString()
    return mopedSharingService.trips(
      correlationId,
      providerId,
      origin.location.toString(),
      destination.location.toString()
    )
  }
}
