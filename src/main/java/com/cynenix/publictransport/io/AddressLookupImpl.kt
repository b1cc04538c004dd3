/*
 * Implements AddressLookup by sending the location's string form to the search service and
 * returning that Single unchanged.
 */
package com.cynenix.publictransport.io

import com.cynenix.data.Location
import com.cynenix.data.Place
import com.cynenix.search.SearchService
import io.reactivex.Single

class AddressLookupImpl(private val searchPlaceService: SearchService): AddressLookup {

    override fun lookup(location: Location): Single<Place> {
        return searchPlaceService.getPlacesRx(location.toString())
    }
}
