/*
 * Checks how the booking SDK merges active bookings from a service with its cache. A fake
 * BookService returns whatever events the test puts in current. One provider registered under
 * "bike" turns each Rental into a book item through a dynamic proxy. The SDK and its cache come
 * from BookModule. Tests compare item titles from service and cache reads: only cacheable rentals
 * are kept, the cache empties once the service lists none, a finished cached booking is shown
 * once, and provider errors become error items.
 */
package com.cynenix.msp.book

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.cynenix.msp.book.active.ActiveBookItem
import com.cynenix.msp.book.active.ActiveBooking
import com.cynenix.msp.book.active.ActiveBookingEvent
import com.cynenix.msp.book.active.ActiveBookingList
import com.cynenix.msp.book.active.ActiveBookingResponse
import com.cynenix.msp.book.model.ActiveBookError
import com.cynenix.msp.book.model.BookItemOrError
import com.cynenix.msp.injection.BookModule
import com.cynenix.network.errors.CynenixApiException
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CynenixBookSdkTest {

    /**
     * shouldBeCached reports the cached flag, which decides whether the SDK keeps the rental in
     * its cache.
     */
    data class Rental(val id: String, val cached: Boolean, val finished: Boolean = false) : ActiveBooking {
        override fun id() = id
        override fun shouldBeCached() = cached
    }

    private val bike = object : Bookable {
        override fun getActiveBookingItemType() = Rental::class.java
        override fun providerId() = "bike"
        override fun getBookItems(activeBooking: ActiveBooking) = listOf(item(activeBooking as Rental))
        // A message is returned only for INVALID_PIN, and null for any other code; the second test
        // expects that null to give a plain RuntimeException.
        override fun handleError(error: ActiveBookError) =
            "Wrong PIN".takeIf { error.errors.first().code == ActiveBookError.INVALID_PIN }
    }

    /**
     * The proxy answers only title and finished and returns null for every other method, so
     * calling any other method that returns a primitive throws NullPointerException.
     */
    private fun item(rental: Rental) = Proxy.newProxyInstance(
        ActiveBookItem::class.java.classLoader, arrayOf(ActiveBookItem::class.java)
    ) { _, method, _ ->
        when (method.name) {
            "title" -> rental.id
            "finished" -> rental.finished
            else -> null
        }
    } as ActiveBookItem

    private var current = emptyList<ActiveBookingEvent>()
    private val service = object : BookService {
        // Single.just runs when getBookings is called, so each call returns whatever current holds
        // at that moment.
        override fun getBookings() = Single.just(ActiveBookingResponse(current, false))
    }
    private val msps = mapOf("bike" to bike)
    private val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
    private val cache = BookModule.provideBookCache(ApplicationProvider.getApplicationContext(), msps, moshi)
    private val sdk = BookModule.provideBookSdk(cache, msps, service) as CynenixBookSdk

    private fun rentals(vararg rentals: Rental) =
        ActiveBookingEvent("1/bike", "bookings", object : ActiveBookingList {
            override fun getBookings() = rentals.toList()
        })

    /**
     * Each call subscribes on io and blocks; the cast throws ClassCastException if any result is
     * an error item.
     */
    private fun Single<List<BookItemOrError>>.titles() = subscribeOn(Schedulers.io()).blockingGet()
        .map { (it as BookItemOrError.BookItem).item.title() }

    @Test
    fun `server bookings are shown and the cacheable ones kept until the server lists none`() {
        current = listOf(rentals(Rental("r1", cached = true), Rental("r2", cached = false)))
        assertEquals(listOf("r1", "r2"), sdk.bookingsFromService().titles())
        // Only r1 is cacheable, so the cache read after the service read holds r1 alone.
        assertEquals(listOf("r1"), sdk.bookingsFromCache().titles())

        // The bookings stream first emits a FromCache result and then the service's two bookings.
        val shown = sdk.bookings.subscribeOn(Schedulers.io()).toList().blockingGet()
        assertTrue(shown[0] is BookItemOrErrorResponse.FromCache)
        assertEquals(2, shown[1].bookings.size)

        // An event with no rentals empties the cache as well as the service result.
        current = listOf(rentals())
        assertEquals(emptyList<String>(), sdk.bookingsFromService().titles())
        assertEquals(emptyList<String>(), sdk.bookingsFromCache().titles())
    }

    @Test
    fun `provider errors become error items and a finished cached booking is shown once`() {
        current = listOf(
            ActiveBookingEvent("2/bike", "errors", ActiveBookError(listOf(ActiveBookError.Error(ActiveBookError.INVALID_PIN)))),
            ActiveBookingEvent("3/bike", "errors", ActiveBookError(listOf(ActiveBookError.Error(ActiveBookError.GENERAL))))
        )
        val errors = sdk.bookingsFromService().subscribeOn(Schedulers.io()).blockingGet()
            .map { (it as BookItemOrError.Error).error }
        // The INVALID_PIN error carries the provider's message, while GENERAL, for which
        // handleError gives null, becomes a bare RuntimeException.
        assertEquals("Wrong PIN", (errors[0] as CynenixApiException).message)
        assertEquals(RuntimeException::class.java, errors[1].javaClass)

        current = listOf(rentals(Rental("r3", cached = true, finished = true)))
        // This service read stores the finished cacheable r3; the first cache read shows it and
        // the second finds it gone.
        sdk.bookingsFromService().titles()
        assertEquals(listOf("r3"), sdk.bookingsFromCache().titles())
        assertEquals(emptyList<String>(), sdk.bookingsFromCache().titles())
    }
}
