/*
 * Declares the Retrofit endpoints for ticket bookings and transit-authority data, each returning
 * an RxJava Single. The token and booking calls carry the Authenticated marker, and the two
 * booking calls name TicketBookingErrorResponse as their error type. The authority, plan and
 * vending-machine lookups carry neither.
 */
package com.meltarel.ticketing

import com.meltarel.publictransport.model.networkplan.NetworkPlanResponse
import com.meltarel.publictransport.model.transitauthority.TransitAuthoritiesResponse
import com.meltarel.publictransport.model.transitauthority.TransitAuthority
import com.meltarel.ticketing.booking.BookingTokenResponse
import com.meltarel.ticketing.model.TicketBooking
import com.meltarel.ticketing.model.TicketBookingErrorResponse
import com.meltarel.ticketing.model.TicketRequest
import com.cynenix.network.ErrorType
import com.cynenix.user.credentials.Authenticated
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface TicketingRestApi {

    /**
     * A default empty object is passed because the token request is a POST with a body, and
     * Retrofit rejects a null Body argument.
     */
    @Authenticated
    @POST("mi-pt-bookings/public/v1/booking-tokens")
    fun obtainToken(@Body emptyBody: Any = Object()): Single<BookingTokenResponse>

    /**
     * When verified is null, Retrofit leaves the 3dsVerified query parameter off the url;
     * otherwise it appends true or false.
     */
    @ErrorType(type = TicketBookingErrorResponse::class)
    @Authenticated
    @GET("mi-pt-bookings/public/v1/bookings/{bookingToken}")
    fun getBooking(@Path("bookingToken") bookingToken: String,
                   @Query("3dsVerified") verified: Boolean? = null): Single<TicketBooking>

    @ErrorType(type = TicketBookingErrorResponse::class)
    @Authenticated
    @POST("mi-pt-bookings/public/v1/bookings")
    fun createBooking(@Body ticketRequest: TicketRequest): Single<TicketBooking>

    @GET("transit-authorities/public/v1/authorities")
    fun getTransitAuthorities(): Single<TransitAuthoritiesResponse>
    @GET("transit-authorities/public/v1/authorities/{id}")
    fun getTransitAuthorityById(@Path("id") transitAuthorityId: String): Single<TransitAuthority>

    @GET("transit-authorities/public/v1/authorities/{authorityId}/plans")
    fun getNetworkPlans(@Path("authorityId") transitAuthorityId: String): Single<NetworkPlanResponse>

    /**
     * Returns the raw Response so callers get the status code and the unconverted body instead of
     * a parsed model.
     */
    @GET("transit-authorities/public/v1/vending-machines/{vendingMachineId}")
    fun getVendingMachineJS(@Path("vendingMachineId") vendingMachineId: String): Single<Response<ResponseBody>>
}
