/*
 * Serializable booking event carrying an id, an event name and an untyped data payload.
 */
package com.cynenix.msp.book.active

import java.io.Serializable

open class ActiveBookingEvent(open val id: String, open val event: String, open val data: Any) : Serializable {
    companion object {
        const val serialVersionUID = 779936709L
    }
}
