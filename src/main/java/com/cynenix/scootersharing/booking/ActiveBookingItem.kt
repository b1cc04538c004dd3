/*
 * Adapts one scooter-sharing booking to the shared active-booking list item contract. All text,
 * state checks and tracking data are read from the wrapped booking's response. The clock is used
 * only to work out elapsed rental time for the validity badge. The configuration supplies icon
 * URLs, the partner name and the setup for the detail screen. All icon drawables come from one app
 * resource, while the URL properties pick a light or dark URL once, when the item is built.
 */
package com.cynenix.scootersharing.booking

import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import com.cynenix.clock.Clock
import com.cynenix.msp.book.active.ActiveBookItem
import com.cynenix.msp.book.active.ActiveBookItem.ValidityStatus
import com.cynenix.msp.book.active.ActiveBookItem.ValidityStatusType
import com.cynenix.msp.book.active.BookingIconsFromUrl
import com.cynenix.msp.book.model.TrackingProperties
import com.cynenix.msp.configuration.MspConfiguration
import com.cynenix.scootersharing.R
import com.cynenix.search.renderDateTime
import com.cynenix.sharingmsp.model.BookingStateResponse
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

/**
 * Implementation of the [ActiveBookItem]
 * so that the [ScooterSharingActiveBooking] can be displayed in a list of all active bookings
 */
class ActiveBookingItem(
    private val clock: Clock,
    private val application: Application,
    private val activeBooking: ScooterSharingActiveBooking,
    private val configuration: MspConfiguration

) : ActiveBookItem, BookingIconsFromUrl {
    /**
     * Both errorDrawable and placeholderDrawable read this value while the object is built, so in
     * practice it is resolved at construction; requireNotNull throws IllegalArgumentException if
     * the resource yields null.
     */
    private val scooterSharingDrawable: Drawable by lazy {
        // Resolved lazily from the application context
        requireNotNull(application.applicationContext.getDrawableCompat(R.drawable.scooter_sharing_ic))
    }
    // The light or the dark theme url is provided immediately, depending on the current mode

    override val inactiveBookingIconUrl: Single<String> = run {
        // Dark mode is checked only once, when the item is built, so a later theme switch does not
        // change the URL this instance emits.
        if (application.isDarkModeOn())
            Single.just(configuration.mspIconUrl.dark)
        else
            Single.just(configuration.mspIconUrl.light)
    }

    /**
     * Makes the same choice as inactiveBookingIconUrl, so both states emit the same URL.
     */
    override val activeBookingIconUrl: Single<String> =run {
        if (application.isDarkModeOn())
            Single.just(configuration.mspIconUrl.dark)
        else
            Single.just(configuration.mspIconUrl.light)
    }

    override val errorDrawable: Drawable = scooterSharingDrawable

    override val placeholderDrawable: Drawable = scooterSharingDrawable

    override fun order(): Long {
        // The ordering key is the booking creation time in epoch milliseconds; a booking created
        // one minute later gets a value 60000 higher.
        return activeBooking.bookingResponse.created.toInstant().toEpochMilli()
    }

    override fun activeIcon(): Drawable = scooterSharingDrawable

    override fun inactiveIcon(): Drawable = scooterSharingDrawable

    override fun finished(): Boolean {
        // Both finished and cancelled bookings count as finished; every other state, including
        // STARTED, returns false.
        return EnumSet.of(BookingStateResponse.FINISHED, BookingStateResponse.CANCELED).contains(activeBooking
            .bookingResponse.state)
    }

    override fun subtitle(): String {
        // requireNotNull throws IllegalArgumentException when the vehicle has no model; there is
        // no empty fallback.
        return requireNotNull(activeBooking.bookingResponse.vehicle.model)
    }

    override fun title(): String {
        // Also used as vehicleType in getTrackingProperties, so a null label throws there too.
        return requireNotNull(activeBooking.bookingResponse.vehicle.label)
    }

    override fun id(): Long {
        // The list needs a Long id, so the String booking id is reduced to its Int hash and
        // widened; equal booking ids always give equal values.
        return activeBooking.id().hashCode().toLong()
    }

    override fun showBooking(context: Context) {
        when (activeBooking.bookingResponse.state) {
            BookingStateResponse.STARTED -> {
                val startActivityIntent = SharingMspActiveBookingActivity.intent(
                    context = context,
                    config = configuration,
                    bookingResponse = activeBooking.bookingResponse
                )
                // Needed because the given context may not be an Activity, and starting an
                // activity from a non-Activity context requires a new task.
                startActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(startActivityIntent)
            }
            else -> {
                // Only started bookings are shown
            }
        }
    }

    override fun validityStatus(): ValidityStatus? {
        return when (activeBooking.bookingResponse.state) {
            BookingStateResponse.STARTED -> {
                // A badge is produced only when the elapsed time is non-zero; otherwise let is
                // skipped and the status is null.
                renderTimeWithMinutes(activeBooking.bookingResponse.created)?.let { minutesString ->
                    ValidityStatus(
                        description = minutesString,
                        type = ValidityStatusType.Success.Active,
                        showIcon = true
                    )
                }
            }
            else -> null
        }
    }

    override fun itemEquals(other: ActiveBookItem): Boolean {
        // Identity check for list diffing: two items are the same entry when their booking ids
        // match, even if other fields changed.
        return other is ActiveBookingItem && activeBooking.id() == other.activeBooking.id()
    }

    override fun contentEquals(other: ActiveBookItem): Boolean {
        // Delegates to ScooterSharingActiveBooking.equals, which compares the whole booking
        // response.
        return other is ActiveBookingItem && activeBooking == other.activeBooking
    }

    override fun formattedTimeInfo(): String {
        return application.getString(
            R.string.msp_booking_list_item_rental_since, activeBooking.bookingResponse.created.renderDateTime()
        )
    }

    private fun renderTimeWithMinutes(time: ZonedDateTime?): String? {
        // Treated as epoch milliseconds, since it is passed to Instant.ofEpochMilli below.
        val now = clock.time()
        // Despite its name, this holds absolute seconds between the time and now, so a creation
        // time in the future also counts as elapsed; a null time gives 0.
        val minutes = time?.let {
            abs(ChronoUnit.SECONDS.between(it.toInstant(), Instant.ofEpochMilli(now)))
        } ?: 0L
        return if (minutes > 0) {
            // Seconds are truncated to whole minutes: 150 seconds render as 2, and 30 seconds
            // render as 0 while still producing a string.
            application.getString(
                R.string.scooter_sharing_active_booking_validity,
                TimeUnit.SECONDS.toMinutes(minutes)
            )
        } else {
            null
        }
    }

    override fun description(): String? = null

    override fun subscriptionId(): String? = null

    override fun getTrackingProperties(): TrackingProperties = run {
            // The vehicle label is used both as vehicleType, through title, and as productName.
            val name = title()
            val providerId = activeBooking.bookingResponse.vehicle.id
            val providerName = activeBooking.bookingResponse.vehicle.label
            // validFrom and validTo stay null when the response has no rental start or reservation
            // end date.
            TrackingProperties(
                isSubscription = false,
                vehicleType = name,
                vehicleId = providerId,
                productName = providerName,
                modality = "sharing",
                partner = configuration.displayName,
                validFrom = activeBooking.bookingResponse.rentalStartDate?.toInstant()?.toEpochMilli(),
                validTo = activeBooking.bookingResponse.reservationEndDate?.toInstant()?.toEpochMilli()
            )
        }
}
