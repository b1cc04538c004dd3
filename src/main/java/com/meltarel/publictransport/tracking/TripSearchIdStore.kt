/*
 * Process-wide holder of one route search ID; generateNewID replaces it with a random UUID.
 */
package com.meltarel.publictransport.tracking

import java.util.UUID

object TripSearchIdStore {
    var routeSearchId: String = ""
        private set

    fun generateNewID(): String = UUID.randomUUID().toString().also{
        routeSearchId = it
    }

}
