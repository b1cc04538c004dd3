package com.cynenix.msp.book.active

import java.io.Serializable

open class ActiveBookingEvent(val id: String, val event: String, val data: Any) : Serializable {
    companion object {
        /**
         * Fixed serial version. Changing it stops earlier serialized events from being read back.
         */
        const val serialVersionUID = 779936709L
    }
}
