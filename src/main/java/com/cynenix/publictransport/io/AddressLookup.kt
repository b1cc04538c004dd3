/*
 * Resolves a Location into a Place, delivered as an RxJava Single.
 */
package com.cynenix.publictransport.io

import com.cynenix.data.Location
import com.cynenix.data.Place
import io.reactivex.Single

interface AddressLookup {

    fun lookup(location: Location): Single<Place>
}
