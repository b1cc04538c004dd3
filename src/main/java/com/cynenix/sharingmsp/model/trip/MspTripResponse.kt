/*
 * Holds a list of trip bodies as one Serializable response, with a fixed serialVersionUID for
 * stable serialization.
 */
package com.cynenix.sharingmsp.model.trip

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class MspTripResponse(
    val trips: List<TripBody>
):Serializable {
    companion object {
        @Keep
        const val serialVersionUID = 4531233214564569324L
    }
}
