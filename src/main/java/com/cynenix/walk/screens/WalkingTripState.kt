/*
 * Lists every screen state the walking trip fragment renders; only Success carries data, namely
 * the trip to show.
 */
package com.cynenix.walk.screens

import com.cynenix.walk.models.WalkingUiTrip

sealed class WalkingTripState {
    object InternetError: WalkingTripState()

    object GeneralError: WalkingTripState()

    object NoWalkRoute: WalkingTripState()

    object Loading: WalkingTripState()

    data class Success(val walkingUiTrip: WalkingUiTrip): WalkingTripState()
}
