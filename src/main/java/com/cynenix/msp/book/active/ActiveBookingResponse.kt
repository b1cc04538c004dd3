/*
 * Response parsed through Moshi and also Serializable, holding booking events plus an incomplete
 * flag.
 */
package com.cynenix.msp.book.active

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
@Keep
data class ActiveBookingResponse(
    val bookings: List<ActiveBookingEvent>,
    val incomplete: Boolean
): Serializable {

    companion object {
        const val serialVersionUID = 786543939L
    }
}
