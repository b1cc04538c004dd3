/*
 * Callback for a tapped trip result, with its list position and total count.
 */
package com.cynenix.sharingmsp

import com.cynenix.sharingmsp.model.trip.TripBody

interface TripResultsClickListener {
    fun onTripClick(tripBody: TripBody, position: Int, itemCount: Int)
}
