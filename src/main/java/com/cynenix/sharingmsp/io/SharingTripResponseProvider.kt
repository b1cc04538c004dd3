/*
 * Exposes trip results as observable LiveData, each list wrapped in a Resource.
 */
package com.cynenix.sharingmsp.io

import androidx.lifecycle.LiveData

import com.cynenix.sharingmsp.model.trip.TripBody
import com.cynenix.tools.Resource

interface SharingTripResponseProvider {
    val tripBodyResource: LiveData<Resource<List<TripBody>>>
}
