/*
 * Declares the Retrofit endpoints the pay SDK calls: payment data, profiles and addresses, PIN
 * handling, discounts, coupons and balance documents. Each method carries @Authenticated. All of
 * them return RxJava Single or Completable except getPaymentOptionsValue, which suspends. Paths
 * are relative to the base URL, with braces filled from @Path arguments.
 */
package com.cynenix.pay

import com.cynenix.pay.models.BalanceDetails
import com.cynenix.pay.models.DownloadLink
import com.cynenix.pay.models.MyBalances
import com.cynenix.pay.models.MyDiscounts
import com.cynenix.pay.models.PinCheckRequest
import com.cynenix.pay.models.PinCheckResponse
import com.cynenix.pay.models.PinExistsResponse
import com.cynenix.pay.models.RedeemCouponRequest
import com.cynenix.pay.models.RedeemCouponResponse
import com.cynenix.pay.models.RedirectAfterDeeplink
import com.cynenix.pay.models.SetPinRequest
import com.cynenix.user.credentials.Authenticated

import io.reactivex.Completable
import io.reactivex.Single

import kotlin.Unit

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface PayApiService {

    /**
     * page is a string query value, appended as ?page=<value>.
     */
    @GET("pay/my/balances")
    @Authenticated
    fun getMyBalances(@Query("page") page: String): Single<MyBalances>

    @GET("pay/my/payment-data")
    @Authenticated
    fun getPaymentData(): Single<PaymentData>

    @GET("pay/my/payment-data/payment-profiles/{id}")
    @Authenticated
    fun getPaymentDataProfile(@Path("id") id: String): Single<PaymentDataProfileWrapper>

    @GET("pay/my/payment-options")
    @Authenticated
    fun getPaymentOptions(@Query("creditor") creditor: String?): Single<PaymentOptions>

    /**
     * Hits the same endpoint as getPaymentOptions, but being suspend it returns the body directly
     * and throws on failure instead of emitting an error.
     */
    @GET("pay/my/payment-options")
    @Authenticated
    suspend fun getPaymentOptionsValue(@Query("creditor") creditor: String?): PaymentOptions

    @POST("pay/my/payment-profiles")
    @Authenticated
    fun createPaymentProfile(@Body profileRequest: PaymentProfileCreateRequest): Single<PaymentProfileApiResponse>

    /**
     * CynenixPaySdk.createAddress calls this after createAddress to link the new address id to a
     * profile.
     */
    @PUT("pay/my/payment-profiles/{id}")
    @Authenticated
    fun updatePaymentProfile(@Body profileRequest: PaymentProfileUpdateRequest,
                             @Path("id") id: String): Single<PaymentProfileApiResponse>

    /**
     * As a Completable, it reads no body, so only success or error matters.
     */
    @DELETE("pay/my/payment-profiles/{id}/address")
    @Authenticated
    fun removeAddressFromProfile(@Path("id") id: String): Completable

    /**
     * Returns the created Address, whose id callers use for later profile links.
     */
    @POST("pay/my/addresses")
    @Authenticated
    fun createAddress(@Body address: Address): Single<Address>

    @PUT("pay/my/addresses/{addressId}")
    @Authenticated
    fun updateAddress(@Path("addressId") addressId: String,
                      @Body address: Address): Single<Address>

    @DELETE("pay/my/payment-profiles/{id}")
    @Authenticated
    fun deletePaymentProfile(@Path("id") id: String): Completable

    @GET("user/v1/users/me/pin/exists")
    @Authenticated
    fun isPinExisting(): Single<PinExistsResponse>

    /**
     * The PIN goes in the request body inside PinCheckRequest, and CynenixPaySdk converts the
     * string PIN with toInt first.
     */
    @POST("user/v1/users/me/pin/verify")
    @Authenticated
    fun isPinValid(@Body pin: PinCheckRequest): Single<PinCheckResponse>

    /**
     * The response body is empty, and callers only care whether the call succeeds. CynenixPaySdk
     * drops the Response with ignoreElement.
     */
    @PUT("user/v1/users/me/pin")
    @Authenticated
    fun setPin(@Body pin: SetPinRequest): Single<Response<Unit>>

    @POST("user/v1/users/me/pin/reset")
    @Authenticated
    fun requestPinResetEmail(@Body deepLink: RedirectAfterDeeplink): Completable

    @GET("pay/discounts/v1/my/discounts")
    @Authenticated
    fun getMyDiscounts(): Single<MyDiscounts>

    @POST("pay/discounts/v1/coupons")
    @Authenticated
    fun redeemCoupon(@Body request: RedeemCouponRequest): Single<RedeemCouponResponse>

    @GET("pay/my/invoices/{id}")
    @Authenticated
    fun getInvoices(@Path("id") id: String): Single<BalanceDetails>

    @GET("pay/my/credits/{id}")
    @Authenticated
    fun getCredits(@Path("id") id: String): Single<BalanceDetails>

    /**
     * type fills a path segment, so getDownloadLink("invoices", "42") requests
     * pay/my/invoices/42/document.
     */
    @GET("pay/my/{type}/{id}/document")
    @Authenticated
    fun getDownloadLink(@Path("type") type: String, @Path("id") id: String): Single<DownloadLink>
}
