/*
 * Result of checking a trip's endpoints. Only the validated case carries both places.
 */
package com.meltarel.search.places.model

import com.cynenix.data.Place

sealed class TripSearchState {

    object OriginDestinationSame : TripSearchState()

    object CantGetLocation : TripSearchState()

    data class OriginDestinationValidated(val origin: Place, val destination: Place) : TripSearchState()
}
