/*
 * Places carrying the current-location id are swapped for an address lookup of their location,
 * reverting to themselves if it fails; other places pass through unchanged.
 */
package com.cynenix.publictransport.screens.trip.mapper

import com.cynenix.data.Place
import com.cynenix.publictransport.io.AddressLookup

import io.reactivex.Single

fun Place.lookUpNameIfNeeded(addressLookup: AddressLookup) =
        if (id == "current-location-id") {
            addressLookup.lookup(location).onErrorReturn { this }
        } else {
            Single.just(this)
        }
