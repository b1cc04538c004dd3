/*
 * Adapts one car-sharing booking into an entry of the active-bookings list. Title, subtitle,
 * description and tracking data are read from the booking response and the provider configuration.
 * Icons come from the configuration's light or dark URL, with a bundled car drawable as the local
 * fallback. The booking state drives behaviour: it decides whether the entry counts as finished,
 * whether tapping opens the active-booking screen, and which date feeds the minutes shown as
 * validity.
 */
package com.cynenix.carsharing.books

import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import com.cynenix.carsharing.R
import com.cynenix.clock.Clock
import com.cynenix.msp.book.active.ActiveBookItem
import com.cynenix.msp.book.active.BookingIconsFromUrl
import com.cynenix.msp.book.model.TrackingProperties
import com.cynenix.msp.configuration.MspConfiguration
import com.cynenix.search.renderDateTime
import com.cynenix.sharingmsp.model.BookingStateResponse
import com.cynenix.sharingmsp.screens.activebooking.SharingMspActiveBookingActivity
import com.cynenix.theme.getDrawableCompat
import com.cynenix.theme.isDarkModeOn
import io.reactivex.Single
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.temporal.ChronoUnit
import java.util.EnumSet
import java.util.concurrent.TimeUnit
import kotlin.math.abs

class CarSharingActiveBookItem(
  private val clock: Clock,
  private val application: Application,
        private val activeBooking: CarSharingActiveBooking,
        private val config: MspConfiguration
) : ActiveBookItem, BookingIconsFromUrl {

    /**
     * Loaded on first use and shared by the error, placeholder, active and inactive icons;
     * requireNotNull throws if the resource cannot be resolved.
     */
    private val carSharingDrawable by lazy {
        requireNotNull(
            application
                .applicationContext
                .getDrawableCompat(R.drawable.msp_ic_car_sharing)
        )
    }

    /**
     * The theme is checked once, when the item is built, so this instance's URL does not follow a
     * later dark-mode switch.
     */
    override val inactiveBookingIconUrl: Single<String> = Single.just(
            if (application.isDarkModeOn()) {
                config.mspIconUrl.dark
            } else {
                config.mspIconUrl.light
            }
        )

    override val activeBookingIconUrl: Single<String> = Single.just(
            if (application.isDarkModeOn()) {
                config.mspIconUrl.dark
            } else {
                config.mspIconUrl.light
            }
        )

    /**
     * Reading the drawable here forces the lazy load as soon as the item is constructed.
     */
    override val errorDrawable: Drawable = carSharingDrawable

    override val placeholderDrawable: Drawable = carSharingDrawable

    /**
     * Items sort by the booking's creation time in epoch milliseconds.
     */
    override fun order(): Long = activeBooking.bookingResponse.created.toInstant().toEpochMilli()

    override fun activeIcon(): Drawable = carSharingDrawable

    override fun inactiveIcon(): Drawable = carSharingDrawable

    /**
     * RESERVED and STARTED are the states not counted as finished.
     */
    override fun finished(): Boolean =
            EnumSet.of(
                    BookingStateResponse.FINISHED,
                    BookingStateResponse.EXPIRED,
                    BookingStateResponse.CANCELED,
                    BookingStateResponse.PRICED
            ).contains(activeBooking.bookingResponse.state)

    /**
     * Derived from the hash of the string booking id, so the same booking always maps to the same
     * number.
     */
    override fun id(): Long = activeBooking.id().hashCode().toLong()

    override fun title(): String = config.displayName

    /**
     * Throws if the vehicle has no label.
     */
    override fun subtitle(): String = requireNotNull(activeBooking.bookingResponse.vehicle.label)

    override fun showBooking(context: Context) {
        // Only started rentals open the detail screen; taps in any other state do nothing.
        // NEW_TASK lets the start succeed even when the given context is not an activity.
        if (activeBooking.bookingResponse.state == BookingStateResponse.STARTED) {
            context.startActivity(
                    SharingMspActiveBookingActivity.intent(
                            application,
                            config,
                            activeBooking.bookingResponse,
                            useLegacyUrl = true
                    ).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
            )
        }
    }

    /**
     * Finished states show no validity. A reserved booking shows minutes relative to the
     * reservation end, a started one minutes relative to the rental start; either becomes null
     * when renderTimeWithMinutes returns null.
     */
    override fun validityStatus(): ActiveBookItem.ValidityStatus? =
            when (activeBooking.bookingResponse.state) {
                BookingStateResponse.PRICED -> null
                BookingStateResponse.EXPIRED -> null
                BookingStateResponse.FINISHED -> null
                BookingStateResponse.CANCELED -> null
                BookingStateResponse.RESERVED ->
                    renderTimeWithMinutes(activeBooking.bookingResponse.reservationEndDate)?.run {
                        ActiveBookItem.ValidityStatus(
                                this,
                                ActiveBookItem.ValidityStatusType.Success.Active, true
                        )
                    }
                BookingStateResponse.STARTED ->
                    renderTimeWithMinutes(activeBooking.bookingResponse.rentalStartDate)?.run {
                        ActiveBookItem.ValidityStatus(
                                this,
                                ActiveBookItem.ValidityStatusType.Success.Active, true
                        )
                    }
            }

    /**
     * Same list entry when the booking ids match, while contentEquals compares the whole booking,
     * and so its response, to detect changed content.
     */
    override fun itemEquals(other: ActiveBookItem) =
            other is CarSharingActiveBookItem &&
                    this@CarSharingActiveBookItem.activeBooking.id() ==
                    other.activeBooking.id()

    override fun contentEquals(other: ActiveBookItem) =
            other is CarSharingActiveBookItem &&
                    this@CarSharingActiveBookItem.activeBooking ==
                    other.activeBooking

    /**
     * The tracked validity window runs from rental start to reservation end, each null when that
     * date is missing.
     */
    override fun getTrackingProperties(): TrackingProperties = TrackingProperties(
                    vehicleType = title(),
                    vehicleId = activeBooking.bookingResponse.vehicle.id,
                    productName = activeBooking.bookingResponse.vehicle.label,
                    partner = config.displayName,
                    modality = "sharing",
                    validFrom = activeBooking.bookingResponse.rentalStartDate
                            ?.toInstant()
                            ?.toEpochMilli(),
                    validTo = activeBooking.bookingResponse.reservationEndDate
                            ?.toInstant()
                            ?.toEpochMilli()
            )

    /**
     * When the rental start date is missing, null is passed as the format argument.
     */
    override fun formattedTimeInfo() = application.getString(
            R.string.carsharing_rental_rental_since,
            activeBooking.bookingResponse.rentalStartDate?.renderDateTime()
    )

    override fun description() = activeBooking.bookingResponse.vehicle.address

    /**
     * Returns the absolute whole minutes between time and the clock's now, read as epoch
     * milliseconds in the system zone; for example, 150 seconds apart gives 2. Returns null when
     * time is null or equals now, since the difference is then 0.
     */
    private fun renderTimeWithMinutes(time: ZonedDateTime?): String? {
        val currentTime = clock.time()
        val diffSeconds = time?.let {
            abs(
                ChronoUnit.SECONDS.between(
                    time,
                    Instant.ofEpochMilli(currentTime)
                        .atZone(ZoneId.systemDefault())
                )
            )
        } ?: 0L

        if (diffSeconds > 0) {
            return application.getString(
                R.string.carsharing_active_booking_validity,
                TimeUnit.SECONDS.toMinutes(diffSeconds)
            )
        }

        return null
    }

    override fun subscriptionId(): String? = null
}
