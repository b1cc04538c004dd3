/*
 * Parses a booked ticket from JSON into the bookings tab's active item and checks what the item
 * shows at several moments. The item helper builds a booking holding `count` identical tickets and
 * decodes it with a Moshi set up with the ticketing adapters. It then maps the booking through
 * TicketingMultiModalBookable with a clock frozen at `now`. Each result therefore depends only on
 * the fixed start, the validity length and the offset of `now`. The single test covers an active
 * ticket, a future one, an expired one and one with no end.
 */
package com.meltarel.ticketing.model

import android.app.Application
import com.cynenix.clock.Clock
import com.cynenix.msp.book.active.ActiveBookItem
import com.cynenix.msp.book.active.ActiveBookItem.ValidityStatusType
import com.cynenix.network.parse.MoshiAdapterWrapper
import com.cynenix.network.parse.OffsetDateTimeAdapter
import com.cynenix.network.parse.addAdapters
import com.cynenix.pay.PayRequirement
import com.cynenix.user.UserRequirement
import com.jakewharton.threetenabp.AndroidThreeTen
import com.meltarel.ticketing.TicketingConfiguration
import com.meltarel.ticketing.TicketingMultiModalBookable
import com.meltarel.ticketing.cache.DefaultPublicTransitTicketListCache
import com.meltarel.ticketing.injection.TicketingModule
import com.meltarel.ticketing.util.DefaultTicketDisplayManager
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.EnumSet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PublicTransportBookItemTest {

    /**
     * AndroidThreeTen.init runs as soon as the application is fetched, so the time zone data is
     * loaded before any threetenbp value in item is built.
     */
    private val application: Application = RuntimeEnvironment.getApplication().also { AndroidThreeTen.init(it) }
    /**
     * The ticketing adapters and the OffsetDateTime adapter let the validity strings decode.
     * KotlinJsonAdapterFactory is added last, so Moshi consults the registered adapters before it
     * falls back to reflection.
     */
    private val moshi = Moshi.Builder()
        .addAdapters(TicketingModule.provideMoshiAdapters() + MoshiAdapterWrapper.Object(OffsetDateTimeAdapter))
        .add(KotlinJsonAdapterFactory())
        .build()
    /**
     * A fixed start in epoch milliseconds keeps every case independent of the wall clock. minute
     * converts minute counts into milliseconds.
     */
    private val start = 1_700_000_000_000L
    private val minute = 60_000L

    /** The app's ticketing settings, as its configuration module gives them. */
    private val configuration = object : TicketingConfiguration {
        override val providerId = "publictransport_provider_id"
        override val bookIcon = com.cynenix.ticketing.R.drawable.ic_booking
        override val payRequirements: EnumSet<PayRequirement> = EnumSet.noneOf(PayRequirement::class.java)
        override val userRequirements: EnumSet<UserRequirement> = EnumSet.noneOf(UserRequirement::class.java)
        override fun bookIconUrl(transitAuthorityId: String) = Single.just("http://127.0.0.1:18080/$transitAuthorityId.png")
        override fun externalTicketRenderTransitAuthorityList() = listOf("hvv")
    }

    /** The bookings tab's item of a ticket valid from [start] for [minutes] (no end if null), seen at [now]. */
    private fun item(minutes: Long?, now: Long, count: Int = 1): ActiveBookItem {
        // validFrom is always the fixed start, written as an ISO instant string.
        val from = org.threeten.bp.Instant.ofEpochMilli(start).toString()
        // For minutes = 120 this yields a validUntil field at start + 7 200 000 ms. For null it
        // yields an empty string, so the JSON carries no validUntil key at all.
        val until = minutes?.let { ",\"validUntil\":\"" + org.threeten.bp.Instant.ofEpochMilli(start + it * minute) + "\"" } ?: ""
        // The two %d slots take the ticket number for both id and ticketId. Tickets therefore
        // differ in id but share booking b1 and the same type and tariff. The string templates are
        // filled before format runs, and the inserted instants contain no percent sign.
        val ticket = """{"id":"t%d","authority":"hvv","data":{"renderer":"pre-rendered-html",
            "meta":{"bookingId":"b1","ticketId":"t%d","bookingToken":"bt1"},"rendererOptions":{"deviceMotion":false},"ticket":{"html":""},
            "ticketListItem":{"ticketType":"Single ticket","ticketTariff":"AB","validFrom":"$from"$until}}}"""
        // count = 2 produces tickets t1 and t2 in one booking, separated by a comma.
        val json = """{"id":"b1","tickets":[${(1..count).joinToString(",") { ticket.format(it, it) }}]}"""
        // The !! makes the test fail at once if the JSON does not decode into a TicketBooking.
        val booking = moshi.adapter(TicketBooking::class.java).fromJson(json)!!
        // Both trampoline schedulers run the display manager's work on the calling thread, so the
        // item is complete when getBookItems returns.
        val displayManager = DefaultTicketDisplayManager(
            DefaultPublicTransitTicketListCache(application, moshi), Schedulers.trampoline(), Schedulers.trampoline()
        )
        // The frozen clock makes every time comparison in the bookable use `now`.
        val clock = object : Clock {
            override fun time() = now
        }
        // single() requires the booking to map to exactly one item. With count = 2 the two tickets
        // still become one item, whose count() reports 2.
        return TicketingMultiModalBookable(configuration, displayManager, application, clock).getBookItems(booking).single()
    }

    @Test
    fun aTicketShowsItsTimeLeftAndItsStatus() {
        // A 120-minute ticket seen 30 minutes after its start has 90 minutes left, which the item
        // shows as "1 h 30 min".
        val active = item(minutes = 120, now = start + 30 * minute, count = 2)
        assertEquals("Single ticket", active.title())
        assertEquals("AB", active.subtitle())
        assertEquals(2, active.count())
        // The expected value borrows contentDescription from the actual one, so only the text, the
        // type and the two flags are really compared.
        assertEquals(ActiveBookItem.ValidityStatus("1 h 30 min", ValidityStatusType.Success.Active, true, false,
            active.validityStatus()!!.contentDescription), active.validityStatus())
        assertFalse(active.finished())

        // A booking with a single ticket reports a null count, not 1.
        assertNull(item(minutes = 120, now = start).count())
        // One minute before validFrom, the status type is Future.
        assertEquals(ValidityStatusType.Success.Future, item(minutes = 120, now = start - minute).validityStatus()!!.type)

        // At 121 minutes the 120-minute validity has passed, so the status reads "Expired" with
        // Warning and the item counts as finished.
        val expired = item(minutes = 120, now = start + 121 * minute)
        assertEquals(ActiveBookItem.ValidityStatus("Expired", ValidityStatusType.Warning), expired.validityStatus())
        assertTrue(expired.finished())

        // Without validUntil the status type is Hidden and there is no formatted time info.
        val open = item(minutes = null, now = start + 30 * minute)
        assertEquals(ValidityStatusType.Hidden, open.validityStatus()!!.type)
        assertNull(open.formattedTimeInfo())
    }
}
