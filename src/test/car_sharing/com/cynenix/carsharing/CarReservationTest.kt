/*
 * Reserves a fixed car at an in-process stub backend, rents it with a code, and ends the rental.
 * The booking interactor is built through the module provider and keeps its storage in shared
 * preferences. Renting checks a code, so the test first tries a wrong one and then the code that
 * SharingRoutes.lvcOf gives for this car. Ending the rental goes through a separate
 * SharingMspRemoteRepository. Payment authorization is on only from the rental step onward and is
 * switched off again after the test.
 */
package com.cynenix.carsharing

import android.app.Application
import com.cynenix.carsharing.injection.CarSharingModule
import com.cynenix.carsharing.io.CarSharingReservationErrorResponseHandler
import com.cynenix.carsharing.io.persistance.SharedPreferencesStorage
import com.cynenix.carsharing.io.reserve.CarSharingBookingInteractor
import com.cynenix.firebase.msp.model.FirebaseLocationModel
import com.cynenix.network.CynenixErrorInterceptor
import com.cynenix.network.errors.CynenixApiException
import com.cynenix.network.parse.ZonedDateTimeAdapter
import com.cynenix.sharingmsp.model.BookingStateResponse
import com.cynenix.sharingmsp.io.SharingMspService
import com.cynenix.sharingmsp.io.ErrorResponseHandler
import com.cynenix.sharingmsp.io.SharingMspRemoteRepository
import com.cynenix.sharingmsp.model.DetailVehicleModel
import com.squareup.moshi.Moshi
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import stubs.backend.Backend
import stubs.backend.SharingRoutes

/** Reserving a car, renting it with the code its display shows, and ending the rental. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CarReservationTest {

    private val application: Application = RuntimeEnvironment.getApplication()
    private val moshi = Moshi.Builder().add(ZonedDateTimeAdapter).build()
    private val retrofit = Retrofit.Builder()
        .baseUrl(Backend.start().url())
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
    /**
     * The interactor uses the stub backend's Retrofit instance and the car-sharing error response
     * handler.
     */
    private val interactor = CarSharingBookingInteractor(
        CarSharingModule.provideCarSharingApiInterface(
            OkHttpClient(), retrofit, moshi, CarSharingReservationErrorResponseHandler(application)
        ),
        SharedPreferencesStorage(CarSharingModule.provideSharedPreferences(application), moshi),
        application
    )
    /**
     * The car is built locally and never looked up first: the reserve and rent calls receive this
     * model directly.
     */
    private val car = DetailVehicleModel(
        id = "48.13700_11.57500_1",
        integrationId = "carsharing",
        geoCoordinate = FirebaseLocationModel(48.137, 11.575)
    )

    @After
    fun unpaid() = SharingRoutes.authorizePayment(false)

    @Test
    fun `a reserved car is rented only with the code it shows`() = runBlocking {
        val reservation = requireNotNull(interactor.reserveCar(car).body())
        assertEquals(BookingStateResponse.RESERVED, reservation.state)

        SharingRoutes.authorizePayment(true)
        // A wrong code makes rentCar throw, not return an unsuccessful response, so runCatching
        // captures a CynenixApiException.
        val wrongCode = runCatching { interactor.rentCar(car, "12x", "1234", "profile") }
        assertTrue(wrongCode.exceptionOrNull() is CynenixApiException)

        // Renting keeps the reservation's id, so the reservation itself becomes the rental rather
        // than a new booking.
        val rental = requireNotNull(interactor.rentCar(car, SharingRoutes.lvcOf(car.id!!), "1234", "profile").body())
        assertEquals(reservation.id, rental.id)
        assertEquals(BookingStateResponse.STARTED, rental.state)

        // The active booking screen ends the rental; a booking already ended can't be ended again.
        val bookings = SharingMspRemoteRepository(
            retrofit.newBuilder()
                .client(OkHttpClient.Builder().addInterceptor(CynenixErrorInterceptor(ErrorResponseHandler(application), moshi)).build())
                .build().create(SharingMspService::class.java),
            application
        )
        // The repository's Retrofit is a copy with CynenixErrorInterceptor added, so an error
        // response from the backend becomes a failure of the Rx stream.
        val ended = requireNotNull(bookings.finishRental("carsharing", rental.id, null).blockingFirst().body())
        assertEquals(BookingStateResponse.FINISHED, ended.state)
        // blockingFirst rethrows that failure, so the second finishRental on the same booking
        // shows up as isFailure.
        assertTrue(runCatching { bookings.finishRental("carsharing", rental.id, null).blockingFirst() }.isFailure)
    }
}
