/*
 * Sealed, parcelable set of origins passed to subscription tracking; only the bookings tab exists.
 */
package com.meltarel.subscriptions.tracking

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class SubscriptionTrackingOrigin : Parcelable {
    @Parcelize
    object BookingsTab : SubscriptionTrackingOrigin()
}
