/*
 * Retrofit API for sharing stations, vehicles and bookings. Discovery calls look up station or
 * vehicle details by provider and id, or decode a scanned QR code. Unlock and finish act on a
 * booking and carry the @Authenticated marker. Calls wrapped in Response expose the HTTP status,
 * while decodeQRCode yields only the body.
 */
package com.cynenix.sharingmsp.io

import com.cynenix.sharingmsp.model.BookingResponse
import com.cynenix.sharingmsp.model.DetailStationModel
import com.cynenix.sharingmsp.model.DetailVehicleModel
import com.cynenix.user.credentials.Authenticated

import io.reactivex.Observable
import io.reactivex.Single

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface SharingMspService {
    @GET("sharing/discovery/public/v3/integrations/{integrationId}/stations/{id}")
    fun getStationDetails(
        @Path("integrationId") providerId: String, @Path("id") stationId: String
    ): Observable<Response<DetailStationModel>>

    @GET("sharing/discovery/public/v1/providers/{integrationId}/vehicles/{id}")
    fun getVehicleDetails(
        @Path("integrationId") providerId: String, @Path("id") vehicleId: String
    ): Observable<Response<DetailVehicleModel>>

    @GET("sharing/discovery/public/v3/vehicles/qr-scan")
    fun decodeQRCode(@Query("qrCode") qrCode: String): Single<DetailVehicleModel>

    @PUT("sharing/{providerId}/public/v1/rentals/{bookingId}/unlock")
    @Authenticated
    fun unlock(@Path("providerId") providerId: String, @Path("bookingId") bookingId: String): Single<Response<Void>>

    /**
     * bookingsPath fills {bookings}; SharingMspRemoteRepository passes either "rentals" or
     * "bookings".
     */
    @POST("sharing/{providerId}/public/v1/{bookings}/{bookingId}/finish")
    @Authenticated
    fun finishRental(
        @Path("providerId") providerId: String, @Path("bookingId") bookingId: String, @Path("bookings") bookingsPath: String
    ): Observable<Response<BookingResponse>>
}
