package com.cynenix.pay

import android.net.Uri

import androidx.appcompat.app.AppCompatActivity

import com.cynenix.pay.models.BalanceDetails
import com.cynenix.pay.models.DiscountBalance
import com.cynenix.pay.models.DownloadLink
import com.cynenix.pay.models.MyDiscounts
import com.cynenix.pay.models.PaymentProfileCreator
import com.cynenix.pay.models.PinCheckRequest
import com.cynenix.pay.models.PinCheckResponse
import com.cynenix.pay.models.PinExistsResponse
import com.cynenix.pay.models.RedeemCouponRequest
import com.cynenix.pay.models.RedeemCouponResponse
import com.cynenix.pay.models.RedirectAfterDeeplink
import com.cynenix.pay.models.SetPinRequest

import io.reactivex.Completable
import io.reactivex.Single

/**
 * Every call here delegates to apiService or paymentServiceProvider, and errors pass through
 * unchanged.
 */
internal class CynenixPaySdk(private val apiService: PayApiService,
                            private val paymentServiceProvider: PaymentServiceProvider) : PaySdk {

    /**
     * These three Singles are built once, but a Retrofit Single is cold. Each subscriber sends a
     * fresh request, so keeping them as fields shares the pipeline, not the result.
     */
    private val paymentData = apiService.getPaymentData()
    /**
     * hasPin is taken from the response here, so every subscriber of isPinExisting() gets only the
     * Boolean.
     */
    private val isPinExisting = apiService.isPinExisting().map(PinExistsResponse::hasPin)
    private val myDiscounts = apiService.getMyDiscounts()

    /**
     * Might return an error if the user has no payment-data entry.
     *
     * @return A single of [PaymentData]
     */
    override fun getPaymentData(): Single<PaymentData> = paymentData

    /**
     * Might return an error if the [id] has no payment-data attached.
     *
     * @param id Identifier for a specific [PaymentProfileApiResponse]
     * @return A single of [PaymentDataProfile]
     */
    override fun getPaymentDataProfile(id: String): Single<PaymentDataProfile> =
            apiService.getPaymentDataProfile(id).map(PaymentDataProfileWrapper::paymentProfile)

    /**
     * creditor may be null, and the request is forwarded unchanged.
     */
    override fun getPaymentOptions(creditor: String?): Single<PaymentOptions> =
        apiService.getPaymentOptions(creditor)

    /**
     * This is the suspending form of getPaymentOptions and calls the same endpoint.
     */
    override suspend fun getPaymentOptionsValue(creditor: String?): PaymentOptions =
        apiService.getPaymentOptionsValue(creditor)

    /**
     * Might return an error if something is not correct with the generated paymentProfileCreator.
     *
     * @param profile Needed to create [PaymentProfileApiResponse] entry
     * @return A single of [PaymentProfileApiResponse] entry
     */
    override fun createPaymentProfile(activity: AppCompatActivity,
                                      profile: PaymentProfileCreator): Single<PaymentProfileApiResponse> {
        // apiService is passed along so the provider can make its own calls to the backend while
        // it runs the activity-based flow.
        return paymentServiceProvider.createPaymentProfile(activity, profile, apiService)
    }

    /**
     * Might return an error if something went wrong while deleting the address.
     *
     * @param paymentProfileId PaymentProfileId for which the address should be removed
     * @return A completable
     */
    override fun removeAddress(paymentProfileId: String): Completable {
        return apiService.removeAddressFromProfile(paymentProfileId)
    }

    /**
     * Might return an error if something is not correct with the server side and the address can not be created.
     *
     * @param address [Address] data containing the data to be updated. This must contain valid
     * values - see [Address]
     * @return A single of [PaymentProfileApiResponse]
     */
    override fun createAddress(paymentProfileId: String, address: Address): Single<PaymentProfileApiResponse> {
        // Two requests run in order. The address is created first, and its server-assigned id is
        // then attached to the profile. If the second call fails, the new address still exists but
        // is not linked to any profile.
        return apiService.createAddress(address).flatMap { response: Address ->
            val updateRequest = PaymentProfileUpdateRequest(response.id, null)
            // The second field is passed as null so that only the address reference is sent in
            // this update.
            apiService.updatePaymentProfile(updateRequest, paymentProfileId)
        }
    }

    override fun updateAddress(address: Address): Single<Address> {
        // A null address.id throws a NullPointerException here, before any request is made. Only
        // addresses that already have an id can be updated.
        return apiService.updateAddress(address.id!!, address)
    }

    /**
     * Might return an error if something went wrong while deleting the payment-profile entry.
     *
     * @param profileId Identifier for a specific [PaymentProfileApiResponse]
     * @return A completable
     */
    override fun deletePaymentProfile(profileId: String): Completable {
        return apiService.deletePaymentProfile(profileId)
    }

    /**
     * @return A Single of type Boolean checking if a PIN is existing
     */
    override fun isPinExisting(): Single<Boolean> = isPinExisting

    /**
     * @return A Single of type Boolean checking if the PIN is correct
     */
    override fun isPinValid(pin: String): Single<Boolean> =
            apiService.isPinValid(PinCheckRequest(pin.toInt())).map(PinCheckResponse::checkResult)

    /**
     * @return A completable which completes once the PIN is set
     */
    override fun createPin(pin: String): Completable =
            apiService.setPin(SetPinRequest(pin.toInt())).ignoreElement()

    /**
     * Requests a PIN reset email.
     *
     * @param targetDeeplinkUri the uri that will be ready for deeplinking inside the client's app.
     *
     * @return A completable which will either complete successfully or throw exception.
     */
    override fun requestPinResetEmail(targetDeeplinkUri: Uri): Completable {
        // The Uri is sent as its string form so the reset email can lead back into the client app.
        return apiService.requestPinResetEmail(RedirectAfterDeeplink(targetDeeplinkUri.toString()))
    }

    /**
     * Only discountBalance is kept, and the rest of the redeem response is dropped.
     */
    override fun redeemCoupon(coupon: String): Single<DiscountBalance> =
        apiService.redeemCoupon(RedeemCouponRequest(coupon)).map(RedeemCouponResponse::discountBalance)

    override fun getMyDiscounts(): Single<MyDiscounts> = myDiscounts

    override fun getInvoices(id: String): Single<BalanceDetails> =
        apiService.getInvoices(id)

    override fun getCredits(id: String): Single<BalanceDetails> =
        apiService.getCredits(id)

    override fun getDownloadLink(type: String, id: String): Single<DownloadLink> =
        apiService.getDownloadLink(type, id)

    override fun createGooglePayToken(
        activity: AppCompatActivity,
        totalPrice: String,
        currencyCode: String,
        googleMerchantId: String?
    ): Single<String> {
        // The token flow runs in the provider against the given activity. googleMerchantId may be
        // null, and the provider decides what null means.
        return paymentServiceProvider.createGooglePayToken(
            activity,
            totalPrice,
            currencyCode,
            googleMerchantId
        )
    }

}
