/*
 * Adapts a TicketBooking into an ActiveBookItem, taking every displayed field from the booking's
 * first ticket. The validity methods compare the injected clock against validFrom and the end time
 * to derive a progress fraction. validityStatus builds on that fraction to pick a hidden, expired,
 * future or active status, with remaining-time text in both a short form and a spoken form.
 * Subscription tickets show a month and year instead. itemEquals matches items on the first
 * ticket's id, while contentEquals compares the displayed fields.
 */
package com.meltarel.ticketing.model

import android.app.Application
import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import com.cynenix.themecompose.util.getActivity
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.meltarel.publictransport.model.formatDates
import com.meltarel.publictransport.model.minutesBetweenDates
import com.meltarel.ticketing.screens.ticket.detail.TicketDetailsOrigin
import com.meltarel.ticketing.screens.ticketoptions.TicketProcessingDialogFragment
import com.meltarel.ticketing.util.TicketDisplayManager
import com.cynenix.clock.Clock
import com.cynenix.msp.book.active.ActiveBookItem
import com.cynenix.msp.book.active.BookingIconsFromUrl
import com.cynenix.msp.book.model.TrackingProperties
import com.cynenix.theme.toOffsetDateTime
import com.cynenix.ticketing.R
import io.reactivex.Single
import java.util.Locale
import org.threeten.bp.format.TextStyle

class PublicTransportBookItem(
    private val booking: TicketBooking,
    private val application: Application,
    @DrawableRes private val resId: Int,
    bookIconUrl: Single<String>?,
    private val ticketDisplayManager: TicketDisplayManager,
    private val clock: Clock
) : ActiveBookItem, BookingIconsFromUrl {

    companion object {
        private const val MINUTES_OF_HOUR = 60
        private const val MINUTES_OF_DAY = MINUTES_OF_HOUR * 24 // 1440
    }

    /**
     * The icon is inflated once with the application theme and is reused as the active, inactive,
     * placeholder and error drawable; a resource that cannot be inflated makes construction throw.
     */
    private val ticketIcon: Drawable = VectorDrawableCompat.create(
        application.resources,
        resId,
        application.theme
    ) ?: throw IllegalArgumentException("Required value was null.")

    /**
     * An empty ticket list makes construction throw here, because every field below reads from the
     * first ticket.
     */
    private val firstTicket = booking.tickets[0]
    private val ticketData = firstTicket.data.ticketListItem
    private val validFrom = ticketData.validFrom
    private val validUntil = ticketData.validUntil
    private val expiresAt = ticketData.expiresAt
    /**
     * These format strings are read once; formatTime fills them with minutes, with hours and
     * minutes, or with whole days.
     */
    private val minuteString = application.getString(R.string.tools_datetime_read_number_of_minutes)
    private val hoursString = application.getString(R.string.tools_datetime_read_number_of_minutes_hours)
    private val daysString = application.getString(R.string.tools_datetime_read_number_of_days)
    override val placeholderDrawable: Drawable = ticketIcon
    override val errorDrawable: Drawable = placeholderDrawable
    /**
     * Without an icon URL, both URL singles fail with IllegalArgumentException instead of
     * emitting.
     */
    override val activeBookingIconUrl: Single<String> = bookIconUrl ?: Single.error(IllegalArgumentException("No icon url"))
    override val inactiveBookingIconUrl: Single<String> = bookIconUrl ?: Single.error(IllegalArgumentException("No icon url"))

    override fun title(): String = ticketData.ticketType
    /**
     * A count is shown only for several tickets: 3 tickets give 3, and 1 ticket gives null.
     */
    override fun count(): Int? = if (booking.tickets.size > 1) booking.tickets.size else null
    /**
     * The id comes from the hash of the first ticket's id, so bookings whose first tickets share
     * an id also share this value.
     */
    override fun id(): Long = firstTicket.id.hashCode().toLong()
    override fun subtitle(): String? = ticketData.ticketTariff
    /**
     * Returns null when there is no end time; otherwise it formats the range from validFrom to
     * validUntil.
     */
    override fun formattedTimeInfo(): String? {
        if (validUntil == null) {
            return null
        }
        return formatDates(ticketData.validFrom, validUntil)
    }
    override fun description(): String? = ticketData.startStation
    override fun activeIcon(): Drawable = ticketIcon
    override fun inactiveIcon(): Drawable = ticketIcon

    /**
     * Returns elapsed minutes since validFrom divided by the length of the period, which ends at
     * expiresAt when set and at validUntil otherwise. For example, validFrom at 10:00, an end at
     * 12:00 and a clock at 11:00 give 60 / 120 = 0.5. With neither end time, the result is fixed
     * at 1.
     */
    fun validity(): Float {
        if (expiresAt == null && validUntil == null) {
            return 1f
        }
        val maxTime = expiresAt ?: validUntil ?: throw IllegalArgumentException("Required value was null.")
        val minutesOfValidityPeriod = minutesBetweenDates(validFrom, maxTime).toFloat()
        val minutesUntilNow = minutesBetweenDates(validFrom, clock.time().toOffsetDateTime())
        return minutesUntilNow / minutesOfValidityPeriod
    }

    @Suppress("MagicNumber")
    fun started(): Boolean = validity() >= 0.0f

    /**
     * Reaches 1 at the end time, and is also true for a ticket with neither expiresAt nor
     * validUntil, since validity then returns 1.
     */
    override fun finished(): Boolean = validity() >= 1.0f

    override fun order(): Long = validFrom.toInstant().toEpochMilli()

    /**
     * The checks run in order: hidden without validUntil, then expired when finished, then future
     * or active. Because finished prefers expiresAt, a ticket can read as expired before
     * validUntil, while the remaining time below always counts to validUntil.
     */
    override fun validityStatus(): ActiveBookItem.ValidityStatus {
        val now = clock.time().toOffsetDateTime()
        val validUntil = validUntil ?: return ActiveBookItem.ValidityStatus(
            description = "",
            type = ActiveBookItem.ValidityStatusType.Hidden
        )
        if (finished()) {
            return ActiveBookItem.ValidityStatus(
                description = application.getString(R.string.publictransport_ticket_status_expired),
                type = ActiveBookItem.ValidityStatusType.Warning
            )
        }

        val validityState = if (validFrom.isAfter(now)) {
            ActiveBookItem.ValidityStatusType.Success.Future
        } else {
            ActiveBookItem.ValidityStatusType.Success.Active
        }

        val minutesOfValidityPeriod = minutesBetweenDates(validFrom, validUntil)
        val minutesSinceTicketValidation = minutesBetweenDates(validFrom, now)
        // For example, 10:00 to 12:00 viewed at 11:15 gives 120 - 75 = 45 minutes left.
        val timeLeft = minutesOfValidityPeriod - minutesSinceTicketValidation

        // Subscriptions use the month and year for both texts and hide the icon; other tickets
        // show short text, with the plural wording as the content description.
        val timeDescription =
            if (subscriptionId() != null) {
                getSubscriptionValidity(TextStyle.FULL)
            } else {
                timeDescription(timeLeft)
            }
        val timeLeftString =
            if (subscriptionId() != null) {
                getSubscriptionValidity(TextStyle.SHORT)
            } else {
                formatTime(timeLeft)
            }

        return ActiveBookItem.ValidityStatus(
            description = timeLeftString,
            type = validityState,
            showIcon = subscriptionId() == null,
            contentDescription = timeDescription
        )
    }

    /**
     * Gives the month name in the given style plus the year of validFrom, or an empty string
     * without validUntil. Only when byMonth is false and the range spans months does it append a
     * dash and the end month and year. No caller passes false.
     */
    private fun getSubscriptionValidity(textStyle: TextStyle, byMonth: Boolean = true): String {
        val validUntil = this.validUntil
        val validityString =
            if (validUntil != null) {
                if (!byMonth && (validFrom.year != validUntil.year || validFrom.month != validUntil.month)) {
                    "${validFrom.month.getDisplayName(textStyle, Locale.getDefault())} ${validFrom.year} - " +
                        "${validUntil.month.getDisplayName(textStyle, Locale.getDefault())} ${validUntil.year}"
                } else {
                    "${validFrom.month.getDisplayName(textStyle, Locale.getDefault())} ${validFrom.year}"
                }
            } else {
                ""
            }
        return validityString
    }

    /**
     * Values from 0 to 60 use the minute string, so 60 stays in minutes. Values up to 1440 split
     * into hours and remainder, so 150 gives 2 and 30. Anything larger gives whole days, so 3000
     * gives 2.
     */
    private fun formatTime(minutes: Long): String {
        return when {
            minutes in 0..MINUTES_OF_HOUR ->
                String.format(Locale.getDefault(), minuteString, minutes)
            minutes <= MINUTES_OF_DAY ->
                String.format(Locale.getDefault(), hoursString, minutes / MINUTES_OF_HOUR, minutes % MINUTES_OF_HOUR)
            else ->
                String.format(Locale.getDefault(), daysString, minutes / MINUTES_OF_DAY)
        }
    }

    /**
     * Uses the same thresholds as formatTime but with plural resources; for example, 125 becomes
     * the hour plural for 2 joined by a space to the minute plural for 5, and the day case reuses
     * daysString.
     */
    private fun timeDescription(time: Long): String {
        return when {
            time in 0..MINUTES_OF_HOUR ->
                application.resources.getQuantityString(
                    R.plurals.theme_time_minutes, time.toInt(), time.toInt()
                )
            time <= MINUTES_OF_DAY ->
                application.resources.getQuantityString(
                    R.plurals.theme_time_hours, (time / MINUTES_OF_HOUR).toInt(), (time / MINUTES_OF_HOUR).toInt()
                ) + " " + application.resources.getQuantityString(
                    R.plurals.theme_time_minutes, (time % MINUTES_OF_HOUR).toInt(), (time % MINUTES_OF_HOUR).toInt()
                )
            else ->
                String.format(Locale.getDefault(), daysString, time / MINUTES_OF_DAY)
        }
    }

    override fun showBooking(context: Context) {
        // Tickets with the "rentero" renderer open the processing dialog over the activity the
        // context wraps (a row's context is its fragment's wrapper).
        if (firstTicket.data.renderer == "rentero") {
            // requireNotNull throws if the context does not resolve to an activity.
            TicketProcessingDialogFragment.show(
                requireNotNull(context.getActivity()),
                tickets = booking.tickets
            )
        } else {
            // Every other renderer passes all the booking's tickets to the display manager, with
            // the bookings tab as origin.
            ticketDisplayManager.showTicket(booking.tickets, context, TicketDetailsOrigin.BookingsTab)
        }
    }

    /**
     * Items of other types never match, and content is ignored: the same first ticket id means the
     * same item.
     */
    override fun itemEquals(other: ActiveBookItem): Boolean {
        if (other !is PublicTransportBookItem) {
            return false
        }
        return (this === other || this.firstTicket.id == other.firstTicket.id)
    }

    /**
     * Compares title, subtitle, description (null-aware), end time, id and start time, and stops
     * at the first difference.
     */
    override fun contentEquals(other: ActiveBookItem): Boolean {
        if (other !is PublicTransportBookItem) {
            return false
        }
        if (title() != other.title()) {
            return false
        }
        if (subtitle() != other.subtitle()) {
            return false
        }
        if (description() != null) {
            if (description() != other.description()) {
                return false
            }
        } else if (other.description() != null) {
            return false
        }
        // Comparing epoch millis treats two timestamps at the same instant but with different
        // offsets as equal.
        val thisUntil = this.validUntil?.toInstant()?.toEpochMilli()
        val otherUntil = other.validUntil?.toInstant()?.toEpochMilli()
        if (thisUntil != otherUntil) {
            return false
        }
        if (id() != other.id()) {
            return false
        }
        if (this.validFrom.toInstant().toEpochMilli() != other.validFrom.toInstant().toEpochMilli()) {
            return false
        }
        return true
    }

    override fun cardType(): ActiveBookItem.CardType {
        return ActiveBookItem.CardType.TICKET
    }

    /**
     * A non-null value switches validityStatus to month-and-year text and hides its icon.
     */
    override fun subscriptionId(): String? {
        return firstTicket.data.meta.subscriptionId
    }

    override fun getTrackingProperties(): TrackingProperties? {
        return firstTicket.toTrackingProperties()
    }
}
