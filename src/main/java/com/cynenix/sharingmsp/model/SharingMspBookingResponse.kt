/*
 * Defines the parcelable contract a booking exposes: state, vehicle, id and support phone are
 * required, while dates, code and returnViaApp may be null.
 */
package com.cynenix.sharingmsp.model

import android.os.Parcelable
import androidx.annotation.Keep
import org.threeten.bp.ZonedDateTime

@Keep
interface SharingMspBookingResponse : Parcelable {
    val state: BookingStateResponse
    val rentalStartDate: ZonedDateTime?
    val reservationEndDate: ZonedDateTime?
    val vehicle: DetailVehicleModel
    val id: String
    val code: String?
    val created: ZonedDateTime?
    val supportPhoneNumber: String
    val returnViaApp: Boolean?
}
