/*
 * Drives SafetyInstructionViewModel against the stub backend through stepping every instruction,
 * starting a rental and guarding against a double start. Each safetyScreen builds a new view
 * model, but all of them share one key value store and one booking interactor. What the first
 * screen records in the store therefore changes what the second screen shows.
 * SharingRoutes.authorizePayment switches the stub's payment authorization, and @After switches it
 * off again so the next test starts unpaid. await polls a value while idling the main looper,
 * because results reach the view model through the main thread scheduler.
 */
package com.cynenix.scootersharing

import android.app.Application
import android.os.Looper
import com.cynenix.firebase.msp.model.FirebaseLocationModel
import com.cynenix.keyvaluestore.room.RoomKeyValueStore
import com.cynenix.msp.book.BookService
import com.cynenix.msp.book.cache.ActiveBookingEncoder
import com.cynenix.msp.book.cache.RoomBookCache
import com.cynenix.network.parse.ZonedDateTimeAdapter
import com.cynenix.scootersharing.HardCodedSafetyInstructions.TierSafetyInstruction
import com.cynenix.scootersharing.injection.ScooterSharingModule
import com.cynenix.scootersharing.io.ScooterSharingErrorResponseHandler
import com.cynenix.scootersharing.screen.PrerequisiteInfo
import com.cynenix.scootersharing.screen.safety.SafetyInstructionViewModel
import com.cynenix.sharingmsp.model.BookingStateResponse
import com.cynenix.sharingmsp.model.DetailVehicleModel
import com.cynenix.tools.Resource
import com.squareup.moshi.Moshi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import stubs.backend.Backend
import stubs.backend.SharingRoutes

/** The safety instructions a rider steps through before the first scooter rental of a provider. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SafetyInstructionTest {

    private val application: Application = RuntimeEnvironment.getApplication()
    /**
     * Only the ZonedDateTime adapter is registered; no Kotlin reflection factory is added here.
     */
    private val moshi = Moshi.Builder().add(ZonedDateTimeAdapter).build()
    private val retrofit = Retrofit.Builder()
        .baseUrl(Backend.start().url())
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
    /**
     * Shared by every screen in a test, so a second screen reads what the first one stored.
     */
    private val keyValueStore = RoomKeyValueStore(application, "key_value_application")
    private val interactor = ScooterSharingModule.provideBookingInteractor(
        ScooterSharingModule.provideInterface(OkHttpClient(), retrofit, moshi, ScooterSharingErrorResponseHandler(application)),
        application
    )
    /**
     * The vehicle's id is also how its rental request is found among the backend's recorded
     * requests.
     */
    private val scooter = DetailVehicleModel(
        id = "52.52500_13.40500_1",
        integrationId = "tier",
        geoCoordinate = FirebaseLocationModel(52.525, 13.405)
    )

    /**
     * Resets payment authorization after each test, whatever the test switched it to.
     */
    @After
    fun unpaid() = SharingRoutes.authorizePayment(false)

    @Test
    fun `each step is shown before the first rental starts, and none once a rental has started`() {
        val first = safetyScreen()
        // The first instruction arrives asynchronously, so it is awaited before stepping.
        val shown = mutableListOf(await { first.safetyInstruction.value })
        // clickedNext runs until lastInstruction is true. The collected steps must equal every
        // TierSafetyInstruction in declaration order, with none skipped or repeated.
        while (first.lastInstruction.value != true) {
            first.clickedNext()
            shown += first.safetyInstruction.value!!
        }
        assertEquals(TierSafetyInstruction.values().toList(), shown)

        // Switches the stub to authorize payment before the rental starts.
        SharingRoutes.authorizePayment(true)
        first.clickedStartRental(PrerequisiteInfo(scooter, "profile"))
        // Waits until booking is set and no longer LOADING, so the result is either success or
        // error.
        val booking = await { first.booking.value?.takeIf { it.status != Resource.Status.LOADING } }
        assertEquals(Resource.Status.SUCCESS, booking.status)
        assertEquals(BookingStateResponse.STARTED, booking.data!!.state)
        assertEquals(scooter.id, booking.data!!.vehicle.id)

        // The next rental with this provider goes straight to the start button.
        val second = safetyScreen()
        // A new view model on the same store starts on the last instruction, without stepping.
        assertEquals(true, await { second.lastInstruction.value })
    }

    @Test
    fun `a second tap while the rental starts sends no second rental`() {
        SharingRoutes.authorizePayment(true)
        val screen = safetyScreen()
        // This vehicle id differs from the first test's, so this test's POST requests can be told
        // apart by their body.
        val info = PrerequisiteInfo(scooter.copy(id = "52.52500_13.40500_2"), "profile")
        screen.clickedStartRental(info)
        // The second tap comes right after the first, while that rental start is still in
        // progress.
        screen.clickedStartRental(info)

        assertEquals(Resource.Status.SUCCESS, await { screen.booking.value?.takeIf { it.status != Resource.Status.LOADING } }.status)
        val rentals = Backend.start().requests().filter { it.method == "POST" && it.body.contains(info.detailVehicleModel.id!!) }
        // Exactly one POST whose body contains this vehicle id must have reached the backend.
        assertEquals(1, rentals.size)
    }

    /**
     * providerId is set right after construction, before any click or await uses the screen.
     */
    private fun safetyScreen() = SafetyInstructionViewModel(
        keyValueStore, interactor, RoomBookCache(application, ActiveBookingEncoder(emptyMap(), moshi)),
        AndroidSchedulers.mainThread(), Schedulers.io(), retrofit.create(BookService::class.java), application
    ).apply { providerId = "tier" }

    /**
     * Polls every 20 ms for up to five seconds, idling the main looper each time. requireNotNull
     * throws and fails the test if the value is still null at the deadline.
     */
    private fun <T> await(value: () -> T?): T {
        val until = System.currentTimeMillis() + 5000
        while (value() == null && System.currentTimeMillis() < until) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return requireNotNull(value())
    }
}
