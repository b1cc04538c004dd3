/*
 * Walk SDK contract declaring nothing beyond TripSearchable.
 */
package com.cynenix.walk

import com.cynenix.search.trip.TripSearchable

interface WalkMspSdk : TripSearchable
