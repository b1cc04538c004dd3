/*
 * Tests TicketingSdkImpl through the app's own Retrofit setup on the stub backend, with a fixed
 * bearer header on every request. One test books a ticket that is refused as unpaid, then books it
 * again once the backend accepts payments. The other fetches network plans and then reads them
 * again through a client pointed at an unreachable address. One Room key-value store backs the
 * environment, installation id, debug headers and network-plan cache. The pay SDK is a proxy that
 * throws on every call, so both tests pass only if nothing here calls it.
 */
package com.meltarel.ticketing

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import com.cynenix.clock.Clock
import com.cynenix.keyvaluestore.room.RoomKeyValueStore
import com.cynenix.msp.book.cache.ActiveBookingEncoder
import com.cynenix.msp.book.cache.RoomBookCache
import com.cynenix.network.Version
import com.cynenix.network.debug.DebugHeaderManagerImpl
import com.cynenix.network.environment.CynenixEnvironmentManager
import com.cynenix.network.errors.GenericApiException
import com.cynenix.network.injection.EnvironmentModule
import com.cynenix.network.parse.MoshiAdapterWrapper
import com.cynenix.network.parse.OffsetDateTimeAdapter
import com.cynenix.network.parse.addAdapters
import com.cynenix.pay.PaySdk
import com.cynenix.pay.PaymentOption
import com.cynenix.tools.ResourceProvider
import com.meltarel.integration.consentmanager.injection.ConsentManagerModule
import com.meltarel.ticketing.booking.TicketBookingVerification
import com.meltarel.ticketing.injection.TicketingModule
import com.meltarel.ticketing.model.TicketBookingResult
import com.meltarel.ticketing.model.WL_PAYMENT_ERROR
import com.meltarel.ticketing.model.code
import com.meltarel.ticketing.screens.networkplan.cache.CynenixNetworkPlanCache
import com.meltarel.ticketing.util.TicketingPayVerificationManager
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import okhttp3.Interceptor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import stubs.backend.Backend

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TicketingSdkImplTest {

    private val application: Application = RuntimeEnvironment.getApplication()
    private val backend = Backend.start()
    private val version = Version("mi", "2.2.0", 2084, "com.meltarel.", "debug", 2084)
    private val store = RoomKeyValueStore(application, "ticketing_test")
    private val moshi = Moshi.Builder()
        .addAdapters(TicketingModule.provideMoshiAdapters() + MoshiAdapterWrapper.Object(OffsetDateTimeAdapter))
        .add(KotlinJsonAdapterFactory())
        .build()
    private val clock = object : Clock {
        override fun time() = System.currentTimeMillis()
    }
    private val bookCache = RoomBookCache(application, ActiveBookingEncoder(emptyMap(), moshi))
    /**
     * Collects the redirect URLs of any payment verification the SDK starts; the paid booking must
     * start none.
     */
    private val verifications = mutableListOf<String>()
    private val verificationManager = object : TicketingPayVerificationManager {
        override fun startVerification(redirectUrl: String) {
            verifications += redirectUrl
        }
    }

    /** The app's Retrofit on the backend; the added header stands for the signed-in user's credentials. */
    private val retrofit: Retrofit by lazy {
        val environment = EnvironmentModule.environment(CynenixEnvironmentManager(application, store, version, moshi))
        val consentManager = ConsentManagerModule.provideMeltarelConsentManager(
            ConsentManagerModule.provideCMPConsentConfiguration(ResourceProvider(application)), application
        )
        val basic = EnvironmentModule.provideBasicOkHttpClient(
            version, environment, EnvironmentModule.provideInstallationIdRepository(store), consentManager,
            DebugHeaderManagerImpl(store), application
        )
        val signedIn = Interceptor { it.proceed(it.request().newBuilder().header("Authorization", "Bearer test").build()) }
        EnvironmentModule.provideRetrofit(
            environment, EnvironmentModule.provideOkHttpClient(basic, setOf(signedIn)), moshi, Schedulers.trampoline()
        )
    }

    /**
     * The default API is built on the Retrofit's call factory, and the cast only holds when
     * provideRetrofit built it with an OkHttpClient.
     */
    private fun sdk(api: TicketingRestApi = TicketingModule.createPublicTransportService(
        retrofit.callFactory() as okhttp3.OkHttpClient, retrofit, moshi, TicketingErrorHandler(application)
    )) = TicketingSdkImpl(
        { bookCache },
        api,
        TicketingModule.providesBookingTokenStorage(application, Schedulers.io(), clock),
        CynenixNetworkPlanCache(store, moshi),
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PaySdk::class.java)) { _, _, _ -> error("no Google Pay here") } as PaySdk,
        TicketBookingVerification(version)
    )

    /**
     * book is subscribed on io and awaited with blockingGet; the activity is built but not
     * created.
     */
    private fun buy(sdk: TicketingSdkImpl): TicketBookingResult? = sdk.book(
        Robolectric.buildActivity(AppCompatActivity::class.java).get(),
        verificationManager,
        "hvv",
        "publictransport_provider_id",
        PaymentOption.PaymentProfileOption("Visa", null, null, "", false, "profile-1"),
        mapOf("ticketType" to "Single ticket AB", "tariff" to "AB", "price" to mapOf("amount" to 3.5, "currency" to "EUR")),
        TicketingModule.providesBookingTokenStorage(application, Schedulers.io(), clock)
    ).subscribeOn(Schedulers.io()).blockingGet()

    @Test
    fun aPurchaseIsRefusedUnpaidAndBooksTheTicketOncePaid() {
        val sdk = sdk()

        val refused = buy(sdk)
        // The refusal must surface as a GenericApiException carrying status 402 and the
        // payment-error code.
        val error = (refused as TicketBookingResult.Error).throwable as GenericApiException
        assertEquals(402, error.statusCode)
        assertEquals(WL_PAYMENT_ERROR, error.code())
        assertEquals("The payment was declined", error.error?.message)
        // A refused booking is not retried with the same token.
        assertFalse(Single.fromCallable { sdk.isCachedBookingParamsAvailable() }.subscribeOn(Schedulers.io()).blockingGet())

        // After this the backend accepts payment, and the same sdk instance books again.
        backend.payTicketPurchases()
        val booked = buy(sdk) as TicketBookingResult.Success

        val ticket = booked.ticketBooking.tickets.single()
        assertEquals("hvv", ticket.authority)
        assertEquals("Single ticket AB", ticket.data.ticketListItem.ticketType)
        assertEquals("AB", ticket.data.ticketListItem.ticketTariff)
        assertTrue(verifications.isEmpty())
        val booking = backend.requests().last { it.path == "/mi-pt-bookings/public/v1/bookings" }
        // The body is passed as the assertion message so a failure shows it; the expected id is
        // the last argument of the PaymentProfileOption in buy.
        assertTrue(booking.body, booking.body.contains("\"paymentProfileId\":\"profile-1\""))
    }

    @Test
    fun networkPlansComeFromTheCacheWhenTheServerCannotBeReached() {
        // The first call reaches the backend, and its plans are what the offline call must return
        // unchanged.
        val plans = sdk().getNetworkPlans("hvv").blockingGet().plans
        assertEquals(listOf("hvv-network"), plans.map { it.key })
        assertTrue(plans.single().assetUrl.endsWith("/authorities/hvv/plans/network.pdf"))

        // Same Retrofit, but with a base URL the test expects to be unreachable.
        val offline = retrofit.newBuilder().baseUrl("http://127.0.0.1:9/").build().create(TicketingRestApi::class.java)
        assertEquals(plans, sdk(offline).getNetworkPlans("hvv").blockingGet().plans)
        // No "vbb" plans were fetched before, so with the server unreachable the call must fail.
        assertTrue(runCatching { sdk(offline).getNetworkPlans("vbb").blockingGet() }.isFailure)
    }
}
