/*
 * Declares the ticketing contract as RxJava Singles: lookups of transit authorities and related
 * data, plus a two-step booking flow. book starts a payment-backed booking, and continueBooking
 * resumes it from a booking token once payment verification reports back.
 */
package com.meltarel.ticketing

import androidx.appcompat.app.AppCompatActivity

import com.meltarel.publictransport.model.networkplan.NetworkPlanResponse
import com.meltarel.publictransport.model.transitauthority.TransitAuthority
import com.meltarel.ticketing.database.BookingTokenStorage
import com.meltarel.ticketing.model.TicketBookingResult
import com.meltarel.ticketing.util.TicketingPayVerificationManager
import com.cynenix.pay.PaymentOption

import io.reactivex.Single

import okhttp3.ResponseBody

import retrofit2.Response

interface TicketingSdk {

    fun getTransitAuthorities(): Single<List<TransitAuthority>>
    fun getTransitAuthorityById(transitAuthorityId: String): Single<TransitAuthority>
    /**
     * Returns the raw Retrofit response instead of a parsed model, so callers handle the status
     * code and read the body bytes themselves.
     */
    fun getVendingMachineJS(vendingMachineId: String): Single<Response<ResponseBody>>
    fun getNetworkPlans(transitAuthorityId: String): Single<NetworkPlanResponse>

    fun book(
        activity: AppCompatActivity,
        ticketingPayVerificationManager: TicketingPayVerificationManager,
        authorityId: String,
        providerId: String,
        paymentOption: PaymentOption,
        state: Map<String, Any?>,
        bookingTokenStorage: BookingTokenStorage
    ): Single<out TicketBookingResult?>

    fun isCachedBookingParamsAvailable(): Boolean
    fun continueBooking(
        ticketingPayVerificationManager: TicketingPayVerificationManager,
        bookingToken: String,
        providerId: String,
        verified: Boolean?
    ): Single<out TicketBookingResult?>
}
