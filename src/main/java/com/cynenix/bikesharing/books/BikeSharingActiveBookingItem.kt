/*
 * Presents one bike-sharing booking in the active-bookings list. It turns the booking response and
 * the provider configuration into icons, text, status, sort order, tracking data and a launch
 * action. Most values are read from the wrapped response on each call, but the icon URLs are fixed
 * at construction. A started booking opens the sharing active-booking screen with an end-of-rental
 * method chosen from the response. Identity follows the booking id, while content equality
 * compares the whole booking.
 */
package com.cynenix.bikesharing.books

import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import com.cynenix.bikesharing.R
import com.cynenix.bikesharing.screen.station.dropoff.BikeSharingStationReturnActivity
import com.cynenix.clock.Clock
import com.cynenix.msp.book.active.ActiveBookItem
import com.cynenix.msp.book.active.BookingIconsFromUrl
import com.cynenix.msp.book.model.TrackingProperties
import com.cynenix.msp.configuration.MspConfiguration
import com.cynenix.search.renderDateTime
import com.cynenix.sharingmsp.model.BookingStateResponse
import com.cynenix.sharingmsp.model.SelfEndRental
import com.cynenix.sharingmsp.screens.activebooking.SharingMspActiveBookingActivity
import com.cynenix.theme.getDrawableCompat
import com.cynenix.theme.isDarkModeOn
import io.reactivex.Single
import java.util.EnumSet
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import org.threeten.bp.Instant
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.temporal.ChronoUnit

class BikeSharingActiveBookingItem(
        private val clock: Clock,
        private val application: Application,
        private val activeBooking: BikeSharingActiveBooking,
        private val configuration: MspConfiguration
) : ActiveBookItem, BookingIconsFromUrl {
    /**
     * The bundled bike icon is required, and a missing resource throws. errorDrawable and
     * placeholderDrawable copy it during construction, so it is loaded when the item is built.
     */
    private val iconDrawable: Drawable by lazy {
        requireNotNull(application.applicationContext.getDrawableCompat(R.drawable.msp_ic_bike_sharing))
    }

    /**
     * Dark mode is checked once, when the item is created, so a later theme change does not reach
     * either URL.
     */
    override val inactiveBookingIconUrl: Single<String> = if (application.isDarkModeOn()) {
        Single.just(configuration.mspIconUrl.dark)
    } else {
        Single.just(configuration.mspIconUrl.light)
    }
    override val activeBookingIconUrl: Single<String> = if (application.isDarkModeOn()) {
        Single.just(configuration.mspIconUrl.dark)
    } else {
        Single.just(configuration.mspIconUrl.light)
    }

    override val errorDrawable: Drawable = iconDrawable

    override val placeholderDrawable: Drawable = iconDrawable

    override fun order() = activeBooking.bookingResponse.created.toInstant().toEpochMilli()

    override fun activeIcon(): Drawable = iconDrawable

    override fun inactiveIcon(): Drawable = iconDrawable

    /**
     * Any of these four states ends the booking. STARTED and every other state count as not
     * finished.
     */
    override fun finished() = activeBooking.bookingResponse.state in EnumSet.of(
            BookingStateResponse.FINISHED,
            BookingStateResponse.EXPIRED,
            BookingStateResponse.CANCELED,
            BookingStateResponse.PRICED
    )

    override fun subtitle(): String = activeBooking.bookingResponse.vehicle.model ?: ""

    override fun title(): String = requireNotNull(activeBooking.bookingResponse.vehicle.label)

    /**
     * The value comes from the string id's hash, so equal ids give equal values, but the value
     * cannot be mapped back to the id.
     */
    override fun id(): Long = activeBooking.id().hashCode().toLong()

    override fun description(): String? = null

    override fun subscriptionId(): String? = null

    override fun showBooking(context: Context) {
        if (activeBooking.bookingResponse.state == BookingStateResponse.STARTED) {
            with(activeBooking.bookingResponse) {
                // This runs only for a STARTED booking. Only an explicit false chooses the
                // lock-closing dialog, and any other value opens the station return screen.
                val rental = if (returnViaApp == false) {
                    SelfEndRental.Dialog(
                            R.string.nextbike_end_rental_by_closing_the_lock_dialog_title,
                            R.string.nextbike_end_rental_by_closing_the_lock_dialog_text
                    )
                } else {
                    SelfEndRental.ExternalIntent(BikeSharingStationReturnActivity.intent(application, this, configuration))
                }
                val intent = SharingMspActiveBookingActivity.intent(application, configuration, this, rental, true).apply {
                    // This flag lets the launch work when the given context is not an Activity.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
            }
        }
    }

    override fun validityStatus() =
            when (activeBooking.bookingResponse.state) {
                // Only a started booking gets a status, and only when renderTimeWithMinutes
                // returns text. Every other state gives null.
                BookingStateResponse.STARTED -> renderTimeWithMinutes(activeBooking.bookingResponse.created)?.let {
                    ActiveBookItem.ValidityStatus(
                            it,
                            ActiveBookItem.ValidityStatusType.Success.Active,
                            true
                    )
                }
                BookingStateResponse.PRICED,
                BookingStateResponse.FINISHED -> null
                else -> null
            }

    /**
     * Both validity bounds are optional and become null when the response lacks them. vehicleType
     * uses title(), so a vehicle without a label makes this throw.
     */
    override fun getTrackingProperties(): TrackingProperties =
            TrackingProperties(
                    modality = "sharing",
                    partner = configuration.displayName,
                    vehicleType = title(),
                    validFrom = activeBooking.bookingResponse.rentalStartDate?.toInstant()?.toEpochMilli(),
                    validTo = activeBooking.bookingResponse.reservationEndDate?.toInstant()?.toEpochMilli(),
                    vehicleId = activeBooking.bookingResponse.vehicle.id,
                    productName = activeBooking.bookingResponse.vehicle.label
            )

    /**
     * Formats the whole minutes between time and the clock's now into the validity text. The
     * absolute value makes a future time count the same as a past one. For example, a booking
     * created 150 s ago gives seconds 150 and toMinutes 2, so the text carries 2. One created 30 s
     * ago still gives text with 0. Only a null time, or instants less than one second apart, give
     * null.
     */
    private fun renderTimeWithMinutes(time: ZonedDateTime?): String? {
        val now = clock.time()
        val seconds = abs(
                time?.let {
                    ChronoUnit.SECONDS.between(it.toInstant(), Instant.ofEpochMilli(now))
                } ?: 0L
        )

        return if (seconds > 0) {
            application.getString(
                    R.string.bikesharing_active_booking_validity,
                    TimeUnit.SECONDS.toMinutes(seconds)
            )
        } else {
            null
        }
    }

    override fun formattedTimeInfo() = application.getString(R.string.bikesharing_rental_since, activeBooking.bookingResponse.created.renderDateTime())

    override fun itemEquals(other: ActiveBookItem): Boolean {
        if (other !is BikeSharingActiveBookingItem) return false

        return activeBooking.id() == other.activeBooking.id()
    }

    /**
     * Unlike itemEquals, this compares the whole wrapped booking, so any change in the response
     * makes the items differ.
     */
    override fun contentEquals(other: ActiveBookItem): Boolean {
        if (other !is BikeSharingActiveBookingItem) return false

        return activeBooking == other.activeBooking
    }
}
