/*
 * Holds a latitude and longitude with an optional id, Serializable so TripPlace can write it into
 * a Parcel.
 */
package com.cynenix.sharingmsp.model.trip

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class TripLocation(val id : String? = null, val latitude: Double, val longitude: Double) :Serializable {
    companion object {
        @Keep
        const val serialVersionUID = 782823236429084L
    }
}
