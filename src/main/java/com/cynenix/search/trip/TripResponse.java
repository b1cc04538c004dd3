/*
 * Holds the list of trips read from a trip response body, and @Keep stops shrinking from removing
 * or renaming it.
 */
package com.cynenix.search.trip;

import androidx.annotation.Keep;

import com.cynenix.search.model.Trip;

import java.util.List;

@Keep
public class TripResponse {

    public List<Trip> trips;

}
