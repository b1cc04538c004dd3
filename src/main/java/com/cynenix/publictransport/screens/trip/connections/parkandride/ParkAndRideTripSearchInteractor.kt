/*
 * Exposes the SDK's trip search relay as the same instance, so subscribers receive the trip search
 * responses the SDK pushes into it.
 */
package com.cynenix.publictransport.screens.trip.connections.parkandride

import com.jakewharton.rxrelay2.BehaviorRelay
import com.cynenix.publictransport.GenericPublictransportMspSdk
import com.cynenix.publictransport.screens.trip.connections.TripResponse

internal class ParkAndRideTripSearchInteractor(
    private val genericMspSdk: GenericPublictransportMspSdk,
) {

    internal val tripRelay: BehaviorRelay<TripResponse> = genericMspSdk.tripSearchRelay
}
