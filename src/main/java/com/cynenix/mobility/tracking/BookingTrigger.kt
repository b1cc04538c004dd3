/*
 * Cause of a booking list load, as reported by tracking.
 */
package com.cynenix.mobility.tracking

sealed class BookingTrigger {
    object ViewLoading : BookingTrigger()

    object PullToRefresh : BookingTrigger()
}
