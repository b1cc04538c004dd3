/*
 * Immutable display and location data for one station row.
 */
package com.cynenix.bikesharing.screen.station.dropoff

import com.cynenix.firebase.msp.model.FirebaseLocationModel

data class StationInfo(val id: String, val title: String, val subtitle: String, val firebaseLocationModel: FirebaseLocationModel)
